package app.credit.core.module.home.review

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** While the page still shows, the review's outcome is asked again (the account state). */
class PageVisibleObserver(private val fragment: ReviewNewFragment) : Observer<Boolean> {
    override fun onChanged(visible: Boolean?) {
        if (visible == true) fragment.refreshAccountInfo()
    }
}
