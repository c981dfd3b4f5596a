/*
 * Keeps web views for reuse. obtain takes a pooled view or makes a new one, points its context at
 * the caller and turns on JavaScript and DOM storage. recycle detaches a view, stops it, loads a
 * blank page, clears its history, points it back at the application context and returns it to the
 * pool.
 */
package app.loan.core.module.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import com.zalbetor.credit.view.BaseWebView
import java.util.LinkedList

/** Web views kept for reuse: a recycled one is cleared and handed out again on the next obtain. */
object WebViewPool {
    private val free = LinkedList<BaseWebView>()

    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun obtain(context: Context): BaseWebView {
        // Every use of the pool is synchronized, because the queue itself is not thread-safe.
        val view = synchronized(free) { free.poll() }
            ?: BaseWebView(MutableContextWrapper(context.applicationContext))
        (view.context as? MutableContextWrapper)?.baseContext = context
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        return view
    }

    @JvmStatic
    fun recycle(view: BaseWebView) {
        (view.parent as? ViewGroup)?.removeView(view)
        view.stopLoading()
        view.loadUrl("about:blank")
        view.clearHistory()
        (view.context as? MutableContextWrapper)?.baseContext = view.context.applicationContext
        synchronized(free) { free.add(view) }
    }
}
