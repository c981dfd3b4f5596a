/*
 * Opens the floating activity's redirect_url in the app's web view screen, reading it from the
 * last response held by the fragment's floatingViewModel.
 */
package app.credit.core.module.home.review

import android.content.Intent
import com.zalbetor.credit.module.home.review.ReviewNewFragment
import com.zalbetor.credit.module.webview.WebViewActivity

/** The floating activity icon opens the activity's page. */
class LayoutClickListener(private val fragment: ReviewNewFragment) : () -> Unit {
    override fun invoke() {
        val url = fragment.floatingViewModel?.responseData?.value?.data?.redirect_url
        // A null anywhere in that chain, or an empty url, means nothing opens.
        if (url.isNullOrEmpty()) return
        val intent = Intent(fragment.supportContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        fragment.supportContext.startActivity(intent)
    }
}
