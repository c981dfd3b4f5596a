/*
 * Shows the home page as an embedded web view. Once the view exists, a WebViewFragment child is
 * created with H5UrlManager.HOME_URL under the "url" argument and placed into the R.id.qb
 * container, and the kept reference lets onRefresh reload that page. The base fragment's toolbar
 * and scroll view are turned off, and pull-to-refresh only refreshes account info. The swipe
 * layout asks HomeWebScrollCallback whether the child can still scroll up.
 */
package com.zalbetor.credit.module.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbetor.credit.module.webview.WebViewFragment
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import f.j.a.j0.FragmentSwitcher
import lib.app.core.module.home.HomeWebScrollCallback
import com.zalbetor.credit.manager.H5UrlManager

class HomeWebviewFragment : BaseHomeFragment() {
    override fun getToolbar(): ToolbarLayout? {
        return null
    }

    override fun needScrollView(): Boolean {
        return false
    }

    /**
     * Null until onViewCreated runs, so an earlier onRefresh does nothing.
     */
    private var webViewFragment: WebViewFragment? = null

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.dx, null)
    }

    override fun onRefresh() {
        webViewFragment?.reload()
    }

    override fun notifyiconChange() {
    }


    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = Bundle()
        bundle.putString("url", H5UrlManager.HOME_URL)
        val webViewFragment = Fragment.instantiate(
            supportContext,
            WebViewFragment::class.java.name,
            bundle
        ) as WebViewFragment
        FragmentSwitcher.replace(
            childFragmentManager,
            R.id.qb,
            webViewFragment,
            null
        )
        this.webViewFragment = webViewFragment

        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.a8z)
            .setOnChildScrollUpCallback(HomeWebScrollCallback(this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
