package com.zalbetor.credit.manager

import android.content.Context
import android.content.Intent
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.module.process.nipverify.FirstNipActivity

/** Opens the app's screens from anywhere. */
object Navigator {
    /** Back to the main screen, which reloads the user's state. */
    @JvmStatic
    fun navigate(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(MainActivity.EXTRA_REFRESH, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        ViewUtils.startActivity(context, MainActivity::class.java, intent)
    }

    /** The bill of the current loan, a web page. */
    @JvmStatic
    fun openBill(context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", H5UrlManager.BILL_URL)
        intent.putExtra("show_title", true)
        context.startActivity(intent)
    }

    /** The user's past loans, a web page. */
    @JvmStatic
    fun openLoanHistory(context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", H5UrlManager.LOAN_HISTORY_URL)
        intent.putExtra("show_title", true)
        context.startActivity(intent)
    }

    /** The credit application: the NIP verification that authorises the credit, which then goes on with the step its answer names. */
    @JvmStatic
    fun toCreditApply(context: Context) {
        val intent = Intent(context, FirstNipActivity::class.java)
        context.startActivity(intent)
    }
}
