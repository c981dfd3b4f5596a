/*
 * Fetches the repayment channels when invoked; the repository also keeps them so that an upload
 * can name one by index.
 */
package app.loan.core.module.home.voucher

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PayChannelBean

class PayChannelRequest(private val repository: VoucherRepository) : () -> BaseResponse<PayChannelBean> {
    override fun invoke(): BaseResponse<PayChannelBean> = repository.payChannels()
}
