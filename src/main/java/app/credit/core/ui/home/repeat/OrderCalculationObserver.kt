package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment

/** The order's amounts: shown in the dialog, or the error view with its retry. */
class OrderCalculationObserver private constructor(
    private val fragment: ConfirmOrderFragment?,
    private val activity: ConfirmOrderActivity?
) : Observer<BaseResponse<RepOrderCalculation>> {
    constructor(fragment: ConfirmOrderFragment) : this(fragment, null)

    /** The order screen shows the order's note and asks for the coupons usable on it; a refusal is shown. */
    constructor(activity: ConfirmOrderActivity) : this(null, activity)

    override fun onChanged(response: BaseResponse<RepOrderCalculation>?) {
        val calculation = response?.data
        if (activity != null) {
            if (response == null || !response.isSuccess || calculation == null) {
                response?.showErrorMsg()
                return
            }
            activity.setViewData(calculation)
            activity.getAvailCoupon(calculation.order_id ?: "")
            return
        }
        val fragment = fragment ?: return
        if (response == null || !response.isSuccess || calculation == null) {
            fragment.orderInfoStatus = ConfirmOrderFragment.STATUS_LOAD_FAILED
            fragment.showLoadError()
            return
        }
        fragment.orderInfoStatus = ConfirmOrderFragment.STATUS_LOAD_SUCCESS
        fragment.bindOrderCalculation(calculation)
        if (fragment.codeStatus == ConfirmOrderFragment.STATUS_LOAD_SUCCESS) {
            fragment.hideLoading()
        }
    }
}
