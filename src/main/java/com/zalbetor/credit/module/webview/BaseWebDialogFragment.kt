/*
 * Shows a web page in a centered dialog sized to a fraction of the screen. In onViewCreated it
 * takes a web view from WebViewPool and puts it under a loading/error overlay in the subclass's
 * root container; onDestroyView returns it to the pool. PageLoadWebViewClient switches the overlay
 * between loading, error and hidden as pages start, finish or fail. The back key steps through the
 * web view's history before it closes the dialog. The url must be set before the view is created,
 * and it is kept across recreation through the saved state bundle.
 */
package com.zalbetor.credit.module.webview

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDialogFragment

import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.view.BaseWebView
import com.zalbetor.credit.view.LoadingStatusView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import androidx.appcompat.app.AppCompatDialog as t

import app.loan.core.data.ShortLinkRepository

import app.credit.core.ui.home.repeat.DialogShowListener
import app.loan.core.module.web.ResourceInterceptor
import app.loan.core.module.web.RetryListener
import app.loan.core.module.web.ShortLinkObserver
import app.loan.core.module.web.WebHost
import app.loan.core.module.web.WebViewPool

import app.widget.util.DensityUtils

/**
 * Dialog that hosts a pooled web view with a loading and error overlay.
 */
abstract class BaseWebDialogFragment : AppCompatDialogFragment(), WebHost {
    /**
     * Name under which page scripts reach the JsInterface object, so pages that call it depend on
     * this exact string.
     */
    private val jsInterfaceName = "control"

    /**
     * Null until onViewCreated and again after onDestroyView, so every use goes through a
     * null-safe call.
     */
    var webView: BaseWebView? = null
    private var loadingView: LoadingStatusView? = null

    /**
     * Read only in onViewCreated, so calling setUrl after the view exists does not load a new
     * page.
     */
    private var url: String? = null

    /**
     * Lazy, so onCreate and onViewCreated share one JsInterface instance: the lifecycle observer
     * is the same object that page scripts call.
     */
    private val jsInterface = lazy { JsInterface(this) }

    /**
     * A WebHost finish here dismisses only this dialog, not the hosting activity.
     */
    override fun finish() {
        dismiss()
    }

    /**
     * Does nothing; both arguments are ignored.
     */
    override fun toolbarGone(toolbarBgColor: String, needLogo: Boolean) {

    }

    /**
     * 生成短连接，用于邀请分享
     * @param template 模板
     * @param inviteCode 邀请码
     * @param channel 渠道
     * @param shareType 分享类型
     */
    override fun generateShortLink(
        template: String,
        inviteCode: String,
        channel: String,
        shareType: String
    ) {
        val params = ShortLinkRepository.Params(
            inviteCode,
            channel,
            shareType
        )
        val data = ShortLinkRepository.createShortLink(template, params)
        // Creating the link is observed with this fragment as lifecycle owner, so results are
        // delivered only while it is active; the observer also receives the data source itself.
        data.observe(this, ShortLinkObserver(data, this))
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun getSupportContext(): Context {
        // Falls back to the application context while the fragment is detached, so this never
        // returns null.
        return activity ?: LoanApplication.appContext()
    }

    /**
     * Returns null when detached, when the activity is finishing, or when reading it throws,
     * because the exception is swallowed.
     */
    override fun getCurrentActivity(): android.app.Activity? {
        try {
            val activity = activity
            if (activity?.isFinishing == false) {
                return activity
            }
        } catch (ex: Exception) {
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists, so the interface observes the fragment's whole
        // lifecycle.
        lifecycle.addObserver(jsInterface.value)
        setStyle(STYLE_NO_TITLE, R.style.l)
    }

    /**
     * Subclasses may override this. The default is 86% of the display width and 83% of its height,
     * truncated; for example, 1080x2340 gives 928x1942.
     */
    open fun getSize(windowManager: WindowManager): Point {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        size.x = (size.x * 0.86f).toInt()
        size.y = (size.y * 0.83f).toInt()
        return size
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackPressDialog(requireContext(), theme)
            .apply {
                // Returning true consumes the back press after one history step; returning false
                // lets BackPressDialog close normally, including when the web view is already
                // gone.
                backPressHandler = {
                    val canBack = webView?.canGoBack() ?: false
                    if (canBack) {
                        webView?.goBack()
                        true
                    } else {
                        false
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, when the dialog window exists, and is reapplied on every
        // start.
        dialog?.window?.let { window ->
            val wm = window.windowManager
            val size = getSize(wm)

            val params = window.attributes
            params.width = size.x
            params.height = size.y
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutId, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // A restored url replaces any value passed to setUrl.
            url = it.getString("url")
        }
        dialog?.setOnShowListener(DialogShowListener(this))
        try {
            // Any exception while obtaining or wiring the web view or overlay is caught below and
            // dismisses the dialog.
            webView = WebViewPool.obtain(getSupportContext())
            // Index 0 keeps the web view beneath the status overlay added later, so the overlay
            // can cover it.
            rootContainer.addView(
                webView, 0, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            webView?.apply {
                addJavascriptInterface(jsInterface.value, jsInterfaceName)
                webChromeClient = VideoPosterChromeClient()
                webViewClient = PageLoadWebViewClient()
                overScrollMode = View.OVER_SCROLL_NEVER
                this@BaseWebDialogFragment.url?.let { loadUrl(it) } // the dialog's url, not the web view's
            }
            val statusView = LoadingStatusView(requireContext()).apply {
                setLoadingViewResId(R.layout.gi)
                setErrorViewResId(R.layout.gj)
                setRetryListener(RetryListener(this@BaseWebDialogFragment))
            }
            rootContainer.addView(
                statusView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            loadingView = statusView
        } catch (ex: Exception) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view goes back to the pool and the reference is cleared, so later client callbacks
        // or back presses find null instead of a reused view.
        webView?.let {
            WebViewPool.recycle(it)
            webView = null
        }
        System.gc()
    }

    /**
     * Tracks page load state for the overlay and routes requests through the interceptor.
     */
    inner class PageLoadWebViewClient : WebViewClient() {
        /**
         * Set by a failed start or a main-frame error, it stops onPageFinished from hiding the
         * error overlay that was just shown.
         */
        private var hasLoadError = false
        private val resourceInterceptor = ResourceInterceptor()

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Network images stay blocked while a page loads; finishing or failing turns them back
            // on.
            webView?.settings?.blockNetworkImage = true
            //网络异常
            if (!DensityUtils.isNetworkAvailable(getSupportContext())) {
                hasLoadError = true
                loadingView?.showLoadError()
            } else {
                hasLoadError = false
                loadingView?.showLoading()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webView?.settings?.blockNetworkImage = false
            if (!hasLoadError) {
                loadingView?.dismiss()
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Both shouldInterceptRequest overloads pass the request to the same interceptor; a
            // null result lets the web view load the resource itself.
            return resourceInterceptor.intercept(request?.url)
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // A null url reaches the interceptor as a null Uri rather than going through parse.
            return resourceInterceptor.intercept(if (url == null) null else Uri.parse(url))
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // This older callback acts only below API 23, which keeps errors from being handled
            // twice on newer versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                webView?.settings?.blockNetworkImage = false
                hasLoadError = true
                loadingView?.showLoadError()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Images are turned back on for any failed request, but only main-frame failures
            // switch the overlay to the error state.
            webView?.settings?.blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request?.isForMainFrame == true) {
                hasLoadError = true
                loadingView?.showLoadError()
            }
        }
    }

    inner class VideoPosterChromeClient : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? {
            // If the platform has no default poster, a bundled image is decoded instead.
            return super.getDefaultVideoPoster()
                ?: BitmapFactory.decodeResource(
                    getSupportContext().resources, R.mipmap.a
                )
        }
    }

    abstract val layoutId: Int

    /**
     * Must be a container from the layoutId layout; it receives the web view and the status
     * overlay.
     */
    abstract val rootContainer: FrameLayout


    companion object {
        const val DEFAULT_CODE = 0
    }

    open class BackPressDialog(context: Context, theme: Int) : t(context, theme) {
        var backPressHandler: (() -> Boolean)? = null
        override fun onBackPressed() {
            // A handler that returns true stops the default behaviour, which would close the
            // dialog.
            if (backPressHandler?.invoke() == true) {
                return
            }
            super.onBackPressed()
        }
    }


}
