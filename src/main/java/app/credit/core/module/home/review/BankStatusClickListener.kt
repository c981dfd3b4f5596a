/*
 * Opens the bank details screen when the review page's bank-status row is tapped, starting it from
 * the fragment's supportContext with null as the last argument.
 */
package app.credit.core.module.home.review

import com.zalbetor.credit.module.home.review.ReviewNewFragment
import com.zalbetor.credit.module.process.bankinfo.BankInfoActivity
import com.zalbetor.credit.util.ViewUtils

/** The bank-status row: binds the missing bank card. */
class BankStatusClickListener(private val fragment: ReviewNewFragment) : () -> Unit {
    override fun invoke() {
        ViewUtils.startActivity(fragment.supportContext, BankInfoActivity::class.java, null)
    }
}
