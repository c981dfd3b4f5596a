package app.credit.main.module.verify.otp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.credit.core.ui.repay.viewmodel.CodeViewModel
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.user.UserSession

/**
 * The SMS code that confirms an order when the backend asks for one: created, it asks whether a
 * code is needed; requestOtp sends the code to the user's number, the code typed in the dialog is
 * checked, and each check's answer reaches resultData.
 */
class ConfirmOrderHelper(val otpViewModel: CodeViewModel) {
    private val result = MediatorLiveData<BaseResponse<VeriCode>>()
    val resultData: LiveData<BaseResponse<VeriCode>> get() = result

    /** The dialog shown for the code: waiting while it is sent, then the one that takes it. */
    var loadingDialog: Dialog? = null
        private set

    init {
        otpViewModel.loadOtpStatus()
    }

    fun requestOtp(activity: Activity) {
        loadingDialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
        otpViewModel.sendCode(UserSession.currentUser())
    }

    fun showCodeDialog(context: Context) {
        val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        loadingDialog = AlertDialog.Builder(context)
            .setTitle(R.string.otp_dialog_title)
            .setView(input)
            .setPositiveButton(R.string.otp_dialog_confirm) { _, _ ->
                val code = input.text.toString()
                if (code.isNotEmpty()) check(code)
            }
            .show()
    }

    private fun check(code: String) {
        val answer = otpViewModel.checkCode(UserSession.currentUser(), code, CodeViewModel.SMS_TYPE_ORDER)
        result.addSource(answer) {
            result.removeSource(answer)
            result.value = it
        }
    }
}
