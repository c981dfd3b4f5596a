package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment
import com.zalbetor.credit.util.showToast
import common.app.core.bus.EventBus

/** The confirmed order: the dialog closes and the home reloads the account; a refusal is shown. */
class OrderInfoObserver(private val fragment: ConfirmOrderFragment) : Observer<BaseResponse<ResultOrderConfirm>> {
    override fun onChanged(response: BaseResponse<ResultOrderConfirm>?) {
        fragment.hideLoading()
        val result = response?.data
        if (response == null || !response.isSuccess || result == null || result.isConfirmFailed) {
            response?.msg?.showToast()
            return
        }
        fragment.dismissAllowingStateLoss()
        EventBus.get(AppEvent::class.java).value = AppEvent("account_info_update")
    }
}
