package app.credit.main.module.order.display

import app.loan.core.widget.stage.StageItem
import com.zalbetor.credit.bean.rspbean.StagingRepayInfo
import core.credit.app.module.home.display.LoanInfoDisplay

/** The instalments of the order to confirm (none or one: the order is not in stages). */
class StageInfo(val items: List<StageItem>?) {
    companion object {
        /** Each instalment repays repay_amount_after when a coupon lowered it (repay_amount before). */
        fun of(stages: List<StagingRepayInfo>?) = StageInfo(stages?.map {
            val after = if (it.repay_amount_after > 0L) it.repay_amount_after else it.repay_amount
            StageItem(LoanInfoDisplay.Amount(after, it.repay_amount), it.repay_date ?: "")
        })
    }
}
