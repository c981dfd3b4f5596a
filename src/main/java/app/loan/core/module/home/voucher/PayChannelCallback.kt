/*
 * Takes the answer for the channel list. Loading ends on every outcome; a success fills
 * payChannelLiveData and a failure shows its message.
 */
package app.loan.core.module.home.voucher

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PayChannelBean

class PayChannelCallback(private val viewModel: VoucherViewModel) : (BaseResponse<PayChannelBean>) -> Unit {
    override fun invoke(response: BaseResponse<PayChannelBean>) {
        viewModel.hideLoading()
        if (response.isSuccessData) viewModel.payChannelLiveData.value = response.data else response.showErrorMsg()
    }
}
