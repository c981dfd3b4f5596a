/*
 * Lets a user review and resubmit bank details from the account area, building on the parent
 * bank-info screen. Old users must pass a one-time code in a dialog before the upload, while other
 * users upload directly. Requesting a code starts a countdown that is shown on the dialog's resend
 * button. A verified code sets `modified`, so a successful upload then records a server timestamp.
 * On the next opening, that stored time together with the order classify decides whether the bank
 * inputs are enabled.
 */
package com.zalbetor.credit.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.credit.core.dialog.ConfirmDialog
import app.credit.core.ext.observeResult
import app.credit.core.ext.observeSuccess
import app.credit.common.ext.onClick
import app.credit.core.ext.lazyViewModel
import app.credit.core.module.account.viewmodel.ForgetPwdViewModel
import app.core.common.module.account.auth.LoginViewModel
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.process.bankinfo.BankinfoParentFragment
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.method.LoanMethodView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.common.base.prefs.SharedPrefs

class MineBankinfoFragment : BankinfoParentFragment() {

    private val bankViewModel by lazyViewModel<LoginViewModel>()
    private val registerViewModel by lazyViewModel<ForgetPwdViewModel>()
    private var confirmDialog: ConfirmDialog? = null

    /**
     * Set only after the code check passes. uploadSuccess reads it to decide whether to store the
     * modify time, so a direct upload by a user who is not old leaves the stored time unchanged.
     */
    private var modified = false

    override fun onFragmentBackPressed(): Boolean {
        finish()
        return true
    }

    override fun onDestroyView() {
        // Stops the countdown held by the view model so it does not keep emitting after this view
        // is gone.
        bankViewModel.countDown.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.findViewById<ConstraintLayout>(R.id.ix)?.visibility = View.GONE
        this.view?.findViewById<View>(R.id.ux)?.visibility = View.GONE

        // `editable` true shows the hint and enables both inputs. Classify 5, 6 and 9 always lock
        // them.
        val editable = if (UserSession.getUserInfo().orderClassify == 5 || UserSession.getUserInfo().orderClassify == 6
            || UserSession.getUserInfo().orderClassify == 9) {
            false
        } else {
            // Defaults to 0, so a user with no recorded change passes the time check. For example,
            // a stored time 90000000 ms before now gives a difference above 86400000, so editing
            // is allowed, but a stored time 3600000 ms before now does not.
            val lastTime = SharedPrefs.getLong("bank_modify_time", 0L)
            // 老用户距上次修改超过24小时才可再次修改
            !UserSession.isOldUser() || (System.currentTimeMillis() - lastTime > 86400000L)
        }

        this.view?.findViewById<TextView>(R.id.ahu)
            ?.visibility = if (editable) View.VISIBLE else View.GONE
        this.view?.findViewById<LoanMethodView>(R.id.ww)
            ?.isEnabled = editable
        this.view?.findViewById<TextViewLine>(R.id.aec)
            ?.isEnabled = editable

        setupConfirmDialog()
        // Writes each countdown value into the dialog's resend button, the same view that requests
        // a new code when tapped.
        bankViewModel.countDownText.observe(viewLifecycleOwner) { countdown ->
            confirmDialog?.findViewById<TextView>(R.id.acg)?.text = countdown
        }
        // A successful code request starts the countdown with the seconds and message taken from
        // the response.
        bankViewModel.authCodeResult.observeSuccess(viewLifecycleOwner) { result ->
            startCountingDown(result.countdown, result.message)
        }
    }

    private fun setupConfirmDialog() {
        // Built once per view; confirmClick rebuilds it only if it is null.
        confirmDialog = ConfirmDialog(supportContext)
        // 点击验证按钮
        confirmDialog?.let { dialog ->
            val confirm: (String) -> Unit = { code -> checkOtpCode(code) }
            dialog.findViewById<TextView>(R.id.mb)?.onClick { confirm(dialog.inputCode) }
        }
        // 点击重新获取按钮
        confirmDialog?.let { dialog ->
            val codeClick = { requestCode() }
            dialog.findViewById<TextView>(R.id.acg)?.onClick { codeClick() }
        }
    }

    private fun checkOtpCode(code: String) {
        // Only a successful check runs this block, which marks the change and starts the upload.
        registerViewModel.checkAuthCode(UserSession.getMobile(), code, "35").observeResult(this) {
            modified = true
            uploadCurrentInfo()
        }
    }

    private fun requestCode() {
        bankViewModel.requestAuthCode(AuthCodeRequest(UserSession.getMobile(), "35"))
    }

    private fun startCountingDown(seconds: Int, text: String) {
        bankViewModel.startCountDown(seconds, text)
    }

    override fun confirmClick() {
        // Old users go through code verification first, while other users upload at once without
        // setting `modified`.
        if (UserSession.isOldUser()) {
            if (confirmDialog == null) {
                setupConfirmDialog()
            }
            confirmDialog?.show()
        } else {
            uploadCurrentInfo()
        }
    }

    override fun isHideBankNo(): Boolean {
        return UserSession.getUserInfo().isHideMineInfo
    }

    /**
     * Any difference between the two number strings counts as a change.
     */
    override fun isChanged(currentNumber: String, lastBankNumber: String) = currentNumber != lastBankNumber

    override fun uploadSuccess(info: ResultUploadInfo?) {
        hideLoading()
        // A null info stores 0, which lets the next time check pass at once.
        if (modified) SharedPrefs.putLong("bank_modify_time", info?.server_time ?: 0L)
        finish()
    }

}
