/*
 * Holds the password setting page's state on top of ActivityViewModelHost, which supplies the
 * hideLoading that PwdSettingCallback calls.
 */
package app.shared.core.module.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.core.app.base.ActivityViewModelHost

/** Setting a first password after a code login. */
class PwdSettingViewModel(val repository: LoginRepository) : ActivityViewModelHost() {
    /**
     * PwdSettingCallback sets this after hiding the loading; setting value directly must happen on
     * the main thread.
     */
    val setPwdResult = MutableLiveData<BaseResponse<ResultServerTime>>()
}
