package app.loan.core.feature.lottery

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.EntryLotteryInfo

/** Asks for the lottery activity of a page position. */
class LotteryRequest(
    private val saleId: String,
    private val position: String,
    private val repository: LotteryRepository
) : () -> BaseResponse<EntryLotteryInfo> {
    override fun invoke(): BaseResponse<EntryLotteryInfo> = repository.entry(saleId, position)
}
