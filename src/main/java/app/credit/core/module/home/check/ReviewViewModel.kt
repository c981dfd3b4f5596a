package app.credit.core.module.home.check

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspEnhanceCheck
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** The review home's view model: whether the user is asked to add information to the application. */
class ReviewViewModel(@JvmField val repository: ReviewRepository) : ActivityViewModelHost() {
    @JvmField
    val enhanceCheck = MediatorLiveData<RspEnhanceCheck>()
}

class ReviewRepository(private val api: ApiClient) {
    fun enhanceCheck(): BaseResponse<RspEnhanceCheck> =
        api.post("api/v1/user/enhance_check", emptyMap<String, Any>(), RspEnhanceCheck::class.java)
}
