package app.credit.core.module.login.observer

import android.os.Bundle
import androidx.lifecycle.Observer
import app.module.login.PwdValidator
import app.shared.core.module.login.listener.LoginDone
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.login.fragment.LoginPwdFragment
import com.zalbetor.credit.module.login.fragment.PwdUpdateFragment
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.view.SafeEditText

/**
 * The password login's answer: logged in, or the backend's message. A password the password pages
 * no longer accept must be changed first: the session is kept for the change (PwdUpdateFragment,
 * with the password as its old one), which drops it again when left unchanged.
 */
class FragmentObserver(private val fragment: LoginPwdFragment) : Observer<BaseResponse<Login>> {
    override fun onChanged(response: BaseResponse<Login>) {
        if (!response.isSuccess()) {
            response.showErrorMsg()
            return
        }
        val password = fragment.view?.findViewById<SafeEditText>(R.id.wy)?.text?.toString() ?: ""
        if (PwdValidator.isValid(password) && !password.contains(fragment.currMobile)) {
            LoginDone.finish(fragment, response.data)
            return
        }
        response.data?.let { UserSession.saveLogin(it) }
        val update = PwdUpdateFragment()
        update.arguments = Bundle().apply { putString(PwdUpdateFragment.EXTRA_OLD_PWD, password) }
        fragment.switchFragment(update)
    }
}
