package app.credit.core.module.login.observer

import androidx.lifecycle.Observer
import app.shared.core.module.login.listener.LoginDone
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.login.fragment.LoginPwdFragment

/** The password login's answer: logged in, or the backend's message. */
class FragmentObserver(private val fragment: LoginPwdFragment) : Observer<BaseResponse<Login>> {
    override fun onChanged(response: BaseResponse<Login>) {
        if (response.isSuccess()) {
            LoginDone.finish(fragment, response.data)
        } else {
            response.showErrorMsg()
        }
    }
}
