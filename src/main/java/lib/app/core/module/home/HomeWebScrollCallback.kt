/*
 * Tells the home pull-to-refresh layout whether its content can still scroll up. It searches the
 * fragment's view tree depth-first for the first web view and asks whether that view can scroll
 * toward the top; a refresh starts only when the answer is false.
 */
package lib.app.core.module.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbetor.credit.module.home.HomeWebviewFragment

/** A pull refreshes the home web page only while its web view is scrolled to the top. */
class HomeWebScrollCallback(private val fragment: HomeWebviewFragment) : SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // With no fragment view, or no web view inside it, the answer is false, so every pull
        // refreshes.
        val webView = findWebView(fragment.view) ?: return false
        return webView.canScrollVertically(-1)
    }

    private fun findWebView(view: View?): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
