package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.RspPushAndPackageInfo
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Shows the push prompt when the backend asks for it (cleared_order_num 1). */
class PushObserver(private val fragment: BaseLoanFragment) : Observer<RspPushAndPackageInfo?> {
    override fun onChanged(value: RspPushAndPackageInfo?) {
        if (value?.isShowPush() == true) {
            fragment.dealShowPush()
        }
    }
}
