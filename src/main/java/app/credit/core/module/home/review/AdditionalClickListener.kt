/*
 * When invoked, opens AdditionalCreditActivity from the fragment's context with no extras. As a ()
 * -> Unit, it can be passed wherever a plain action is taken.
 */
package app.credit.core.module.home.review

import com.zalbetor.credit.module.additional.AdditionalCreditActivity
import com.zalbetor.credit.module.home.review.ReviewNewFragment
import com.zalbetor.credit.util.ViewUtils

/** The review home's entry to add information (extra credit). */
class AdditionalClickListener(private val fragment: ReviewNewFragment) : () -> Unit {
    override fun invoke() {
        ViewUtils.startActivity(fragment.supportContext, AdditionalCreditActivity::class.java, null)
    }
}
