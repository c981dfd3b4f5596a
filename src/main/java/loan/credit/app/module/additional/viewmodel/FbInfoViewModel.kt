package loan.credit.app.module.additional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.FacebookInfo
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** The Facebook data the user gives by hand: type 1 reads what is stored, type 2 sends it; result gets the answer. */
class FbInfoViewModel(val repository: ApiClient) : ActivityViewModelHost() {
    val result = MutableLiveData<BaseResponse<FacebookInfo>>()
}
