package app.loan.core.feature.lottery

import app.common.base.prefs.SharedPrefs
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.EntryLotteryInfo

/**
 * The lottery answer for a page position: its layout goes to the pop-up, and the position is not
 * asked again before the layout's interval has passed.
 */
class LotteryCallback(private val position: String, private val viewModel: LotteryViewModel) :
    (BaseResponse<EntryLotteryInfo>) -> Unit {
    override fun invoke(response: BaseResponse<EntryLotteryInfo>) {
        val layout = response.data?.layout
        if (!response.isSuccess || layout == null) {
            return
        }
        SharedPrefs.putLong(viewModel.keyPrefix + "-" + position, System.currentTimeMillis() + layout.getIntervalMill())
        viewModel.lotteryLiveData.value = layout
    }
}
