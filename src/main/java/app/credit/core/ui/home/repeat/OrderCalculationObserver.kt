package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment

/** The order's amounts: shown in the dialog, or the error view with its retry. */
class OrderCalculationObserver(private val fragment: ConfirmOrderFragment) : Observer<BaseResponse<RepOrderCalculation>> {
    override fun onChanged(response: BaseResponse<RepOrderCalculation>?) {
        val calculation = response?.data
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
