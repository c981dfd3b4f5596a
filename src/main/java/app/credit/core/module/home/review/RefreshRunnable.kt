package app.credit.core.module.home.review

import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** The timed re-check of the review. */
class RefreshRunnable(private val fragment: ReviewNewFragment) : Runnable {
    override fun run() {
        fragment.refresh()
    }
}
