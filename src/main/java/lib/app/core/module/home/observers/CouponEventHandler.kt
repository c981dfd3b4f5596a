package lib.app.core.module.home.observers

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment
import common.app.core.data.event.CouponEvent

/** Another screen asks the repay page to load again (e.g. "onRefresh" after a repayment screen closes). */
class CouponEventHandler(private val fragment: OrderRepayFragment) : Observer<CouponEvent> {
    override fun onChanged(event: CouponEvent?) {
        if (event?.action == "onRefresh" && !fragment.isDestroyView) fragment.onRefresh()
    }
}
