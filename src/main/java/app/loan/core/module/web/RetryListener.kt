package app.loan.core.module.web

import com.zalbetor.credit.module.webview.BaseWebDialogFragment

/** The error overlay's retry loads the page again. */
class RetryListener(private val fragment: BaseWebDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.webView?.reload()
    }
}
