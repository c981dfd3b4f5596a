package app.loan.core.feature.lottery

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.EntryLotteryInfo
import com.zalbetor.credit.net.ApiClient

/** The lottery activity shown when a page is entered, by the page's position. */
class LotteryRepository(private val api: ApiClient) {
    fun entry(saleId: String, position: String): BaseResponse<EntryLotteryInfo> =
        api.post("api/v1/activity/lottery_entry", mapOf("sale_id" to saleId, "position" to position), EntryLotteryInfo::class.java)
}
