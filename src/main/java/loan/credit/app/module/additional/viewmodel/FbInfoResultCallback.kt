package loan.credit.app.module.additional.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.FacebookInfo

/** The answer of a Facebook data request reaches result; loading ends. */
class FbInfoResultCallback(private val model: FbInfoViewModel) : (BaseResponse<FacebookInfo>) -> Unit {
    override fun invoke(response: BaseResponse<FacebookInfo>) {
        model.hideLoading()
        model.result.value = response
    }
}
