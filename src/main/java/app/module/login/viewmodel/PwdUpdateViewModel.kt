package app.module.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import lib.core.app.base.ActivityViewModelHost

/** A forgotten password reset, or a password changed with the old one. */
class PwdUpdateViewModel(val repository: LoginRepository) : ActivityViewModelHost() {
    val resetResult = MutableLiveData<BaseResponse<Login>>()

    val updatePwdResult = MutableLiveData<BaseResponse<Login>>()
}
