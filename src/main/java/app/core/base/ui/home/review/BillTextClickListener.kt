package app.core.base.ui.home.review

import com.zalbetor.credit.manager.Navigator
import com.zalbetor.credit.module.home.BaseHomeFragment

/** The review home's bill text opens the bill as well. */
class BillTextClickListener(private val fragment: BaseHomeFragment) : () -> Unit {
    override fun invoke() {
        Navigator.openBill(fragment.supportContext)
    }
}
