package app.credit.core.module.home.review

import com.zalbetor.credit.dialog.CreditNipDialogFragment
import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** The NIP dialog's loading state is the home's loading dialog. */
class CreditNipClickListener(private val fragment: ReviewNewFragment) : CreditNipDialogFragment.CreditClickListener {
    override fun onLoading(loading: Boolean) {
        if (loading) fragment.showLoading() else fragment.hideLoading()
    }
}
