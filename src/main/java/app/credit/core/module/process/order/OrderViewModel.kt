package app.credit.core.module.process.order

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Confirms the user's order; orderConfirmResult holds the answer. */
class OrderViewModel(@JvmField val repository: OrderRepository) : ActivityViewModelHost() {
    val orderConfirmResult = MediatorLiveData<BaseResponse<ResultOrderConfirm>>()

    fun confirmOrder() {
        showLoading()
        val source = RequestBuilder.build(ResultOrderConfirm::class.java, { repository.confirm() })
        request(orderConfirmResult, source) {
            hideLoading()
            orderConfirmResult.value = it
        }
    }
}
