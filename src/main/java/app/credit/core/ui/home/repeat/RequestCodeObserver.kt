/*
 * Handles the answer on whether confirming the order needs a code and records codeStatus on the
 * fragment; loading ends only once both this and the order amounts have loaded, whichever comes
 * last.
 */
package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ConfirmOrderOtpInfo
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment

/** Whether the order needs a code: the dialog shows the code input (and a code is sent) or the confirm button. */
class RequestCodeObserver(private val fragment: ConfirmOrderFragment) : Observer<BaseResponse<ConfirmOrderOtpInfo>> {
    override fun onChanged(response: BaseResponse<ConfirmOrderOtpInfo>?) {
        val info = response?.data
        // A null, refused or empty answer marks the code step failed and shows the error view.
        if (response == null || !response.isSuccess || info == null) {
            fragment.codeStatus = ConfirmOrderFragment.STATUS_LOAD_FAILED
            fragment.showLoadError()
            return
        }
        fragment.codeStatus = ConfirmOrderFragment.STATUS_LOAD_SUCCESS
        if (info.needVerifyCode()) {
            fragment.loadCodeInfo(false)
        }
        fragment.orderDialog?.run {
            codeMode = info.needVerifyCode()
            updateView()
        }
        // If the order amounts are still loading, OrderCalculationObserver hides the loading
        // instead.
        if (fragment.orderInfoStatus == ConfirmOrderFragment.STATUS_LOAD_SUCCESS) {
            fragment.hideLoading()
        }
    }
}
