package core.credit.app.module.process.otp

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.base.BaseFragment

/** The SMS code step before an order is confirmed: the code dialog, and each code the user enters. */
class OtpManager(val viewModel: ConfirmOrderOtpCodeViewModel) {
    private val veriCode = MutableLiveData<String>()

    /** Each code entered in the dialog. */
    val veriCodeLiveData: LiveData<String> get() = veriCode

    var dialog: Dialog? = null
        private set

    /** The screen's loading state follows the view model while owner lives. */
    fun bind(owner: LifecycleOwner) {
        (owner as? BaseFragment)?.bindViewModel(viewModel)
    }

    /** Asks the backend again whether a code is needed. */
    fun refresh() {
        viewModel.loadOtpInfo()
    }

    fun showOtpDialog(context: Context) {
        val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        viewModel.setCountDown(true)
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.otp_dialog_title)
            .setView(input)
            .setPositiveButton(R.string.otp_dialog_confirm) { _, _ ->
                val code = input.text.toString()
                if (code.isNotEmpty()) veriCode.value = code
            }
            .setOnDismissListener { viewModel.setCountDown(false) }
            .show()
    }
}
