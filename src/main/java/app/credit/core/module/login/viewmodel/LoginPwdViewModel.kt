/*
 * Keeps the repository it is given, and the password login's answer for the login page to observe.
 */
package app.credit.core.module.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import lib.core.app.base.ActivityViewModelHost

/** The password login. */
class LoginPwdViewModel(val repository: LoginRepository) : ActivityViewModelHost() {
    /**
     * LoginResultCallback sets this after it hides the loading.
     */
    val loginResult = MutableLiveData<BaseResponse<Login>>()
}
