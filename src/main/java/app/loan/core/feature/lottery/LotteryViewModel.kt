package app.loan.core.feature.lottery

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.LotteryLayout
import lib.core.app.base.ActivityViewModelHost

/** The lottery activity pop-up of a page; keyPrefix starts the keys of the next-request times kept per position. */
class LotteryViewModel(@JvmField val repository: LotteryRepository) : ActivityViewModelHost() {
    val lotteryLiveData = MutableLiveData<LotteryLayout?>()
    val lotteryLive get() = lotteryLiveData
    val keyPrefix = "key_lottery_next_time"
}
