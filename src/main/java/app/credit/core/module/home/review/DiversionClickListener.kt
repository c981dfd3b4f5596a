package app.credit.core.module.home.review

import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** The diversion icon shows the partner-app popup. */
class DiversionClickListener(private val fragment: ReviewNewFragment) : () -> Unit {
    override fun invoke() {
        fragment.updateDiversionView(true)
    }
}
