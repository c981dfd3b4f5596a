package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment
import com.zalbetor.credit.util.showToast
import common.app.core.bus.EventBus

/** The confirmed order: the dialog closes and the home reloads the account; a refusal is shown. */
class OrderInfoObserver private constructor(
    private val fragment: ConfirmOrderFragment?,
    private val activity: ConfirmOrderActivity?
) : Observer<BaseResponse<ResultOrderConfirm>> {
    constructor(fragment: ConfirmOrderFragment) : this(fragment, null)

    /**
     * The order screen: the confirmed order's signature is confirmed, the home reloads the account
     * and the screen closes; a refused coupon is dropped and the coupons asked for again.
     */
    constructor(activity: ConfirmOrderActivity) : this(null, activity)

    override fun onChanged(response: BaseResponse<ResultOrderConfirm>?) {
        fragment?.hideLoading()
        val result = response?.data
        if (response == null || !response.isSuccess || result == null || result.isConfirmFailed) {
            if (response?.code == BaseResponse.COUPON_INVALID_CODE) activity?.resetCouponStatus()
            response?.msg?.showToast()
            return
        }
        fragment?.dismissAllowingStateLoss()
        activity?.reqESignConfirm(result.order_id ?: "")
        EventBus.get(AppEvent::class.java).value = AppEvent("account_info_update")
        activity?.finish()
    }
}
