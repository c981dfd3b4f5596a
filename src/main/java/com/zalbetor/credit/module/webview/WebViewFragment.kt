/*
 * Shows a web page in a fragment with JavaScript and DOM storage on, and acts as the WebHost for a
 * JsInterface bridge that page scripts reach under the name "control". The "url" argument is both
 * the page first loaded and the host that links may stay on; links to other hosts are handed to
 * other apps. The chrome client copies each page title into the toolbar, which "show_title" or a
 * later toolbarGone call can hide. onViewCreated must run before reload or onFragmentBackPressed
 * can act, and after onDestroyView the WebView is null, so both do nothing.
 */
package com.zalbetor.credit.module.webview

import android.app.Activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.loan.core.module.web.WebHost
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.base.BaseFragment

/**
 * Shows the web page given as the "url" argument, under a title bar with the page's title unless
 * "show_title" is false. With "intercept_webview_back_key" true, back walks the page's history
 * first.
 */
class WebViewFragment : BaseFragment(), WebHost {
    var webView: WebView? = null
    private var toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_web_view, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments an empty bundle applies the defaults: the title bar is shown and no
        // page is loaded.
        val args = arguments ?: Bundle()
        toolbar = view.findViewById(R.id.web_toolbar)
        toolbar?.visibility = if (args.getBoolean("show_title", true)) View.VISIBLE else View.GONE
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressed() }
        webView = view.findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                // The control bridge stays with the site the app opened: a link to another site
                // opens in the app that takes it (the browser), not here.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Only hosts are compared, so http and https on the same host both stay here,
                    // while a subdomain counts as another host. With no "url" argument the
                    // expected host is null, so only URLs with no host, such as about:blank, stay.
                    if (request.url.host == Uri.parse(args.getString("url") ?: "").host) return false
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                    // True even when no app accepts the link, so the WebView never loads an
                    // outside link itself.
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // The title can be null, which leaves the toolbar with no title.
                    toolbar?.title = title
                }
            }
        }
        // The bridge is tied to the view lifecycle rather than the fragment's, so it follows each
        // view recreation. It is registered before loadUrl because an added interface only becomes
        // visible to scripts from the next page load.
        JsInterface(this).also { viewLifecycleOwner.lifecycle.addObserver(it); webView?.addJavascriptInterface(it, "control") }
        args.getString("url")?.let { webView?.loadUrl(it) }
    }

    /** Reloads the page shown. */
    fun reload() {
        webView?.reload()
    }

    override fun onFragmentBackPressed(): Boolean {
        val web = webView ?: return false
        // A missing arguments bundle or a missing flag both count as false, so back is left to the
        // host activity.
        if (arguments?.getBoolean(WebViewActivity.EXTRA_INTERCEPT_WEBVIEW_BACK_KEY, false) == true && web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    override fun finish() {
        activity?.finish()
    }

    override fun toolbarGone(toolbarBgColor: String, needLogo: Boolean) {
        toolbar?.visibility = View.GONE
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read; in that
            // case the toolbar is still hidden and the status bar keeps its color.
            activity?.window?.statusBarColor = Color.parseColor(toolbarBgColor)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun generateShortLink(template: String, inviteCode: String, channel: String, shareType: String) {
    }

    override fun getSupportContext(): AppCompatActivity = super.getSupportContext()

    /**
     * Returns null while the activity is finishing, so bridge callers do not act on a closing
     * screen.
     */
    override fun getCurrentActivity(): Activity? = activity?.takeIf { !it.isFinishing }

    override fun onDestroyView() {
        // The WebView is destroyed before the reference is cleared and before super, so it can no
        // longer run page scripts or reach the bridge.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
