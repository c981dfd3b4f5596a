/*
 * Reuses the reset-password form of ForgetPwdResetFragment to change an existing password. It
 * reads the old password from the old_pwd argument and overrides resetPwd so that the request
 * carries both the old and the new password. UpdatePwdResultHandler handles the reply. On success
 * it stores the returned login, posts AppEvent("login"), navigates and closes the page. On failure
 * it shows the error. When the view is destroyed without a successful update, the saved login is
 * replaced.
 */
package com.zalbetor.credit.module.login.fragment

import android.os.Bundle
import android.view.View

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import common.app.core.bus.EventBus
import app.shared.core.module.event.AppEvent
import app.shared.core.module.login.data.PwdUpdateRequestFactory
import app.shared.core.module.login.listener.NoOpAction
import app.shared.core.module.login.listener.PwdUpdateSuccessAction
import app.shared.core.module.login.viewmodel.PwdUpdateCallback
import app.shared.core.navigation.IntentNavigator
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.observeData
import app.widget.util.DensityUtils

class PwdUpdateFragment : ForgetPwdResetFragment() {

    companion object {
        const val EXTRA_OLD_PWD = "old_pwd"
    }

    /**
     * Set only by UpdatePwdResultHandler on success and read in onDestroyView.
     */
    private var pwdUpdated = false

    private var oldPwd = ""

    override val titleRes: Int = R.string.vl

    override fun initViews(v: View, savedInstanceState: Bundle?) {
        super.initViews(v, savedInstanceState)
        val parent = requireView().findViewById<View>(R.id.afp)
        DensityUtils.adjustForScreen(parent)
        // A missing old_pwd argument leaves an empty string, and that string is still sent with
        // the request.
        oldPwd = arguments?.getString(EXTRA_OLD_PWD) ?: ""
        // Replies to the request sent from resetPwd arrive here through updatePwdResult.
        resetViewModel.updatePwdResult.observeData(
            this,
            UpdatePwdResultHandler()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 用于标记密码修改结果，如果密码更改，则为 true, 否则为 false
        if (pwdUpdated.not()) {
            // Any exit without a successful update, such as after a failed reply or a back press,
            // overwrites the stored login with a default Login().
            UserSession.saveLogin(Login())
        }
    }

    /**
     * Sends oldPwd together with the new password from the inherited form; the reply goes to
     * updatePwdResult.
     */
    override fun resetPwd(pwd: String) {
        resetViewModel.apply {
            showLoading()
            request(
                updatePwdResult,
                RequestBuilder.build(
                    Login::class.java,
                    PwdUpdateRequestFactory(oldPwd, pwd, repository)
                ),
                PwdUpdateCallback(this)
            )
        }
    }

    private inner class UpdatePwdResultHandler : (BaseResponse<Login>) -> Unit {
        override fun invoke(it: BaseResponse<Login>) {
            if (it.isSuccess()) {
                pwdUpdated = true
                // A success with null data keeps the current session login but still sets
                // pwdUpdated.
                it.data?.let { login ->
                    UserSession.saveLogin(login)
                }
                // update finish
                EventBus.of(AppEvent::class.java).post(AppEvent("login"))
                IntentNavigator.navigate(
                    supportContext,
                    activity?.intent,
                    PwdUpdateSuccessAction(this@PwdUpdateFragment),
                    NoOpAction
                )
                finish()
            } else {
                // On failure the page stays open, so the user can retry.
                it.showErrorMsg()
            }
        }
    }
}
