package lib.app.base.module.home.first

import com.zalbetor.credit.bean.rspbean.RspOrderInvalidInfo
import com.zalbetor.credit.module.home.first.FirstLoanFragment

/** "Update" on the invalid-order dialog (about info): applies again, which leads the user through the data to update. */
class UpdateClickHandler(private val fragment: FirstLoanFragment, val info: RspOrderInvalidInfo) : () -> Unit {
    override fun invoke() {
        fragment.createOrder()
    }
}
