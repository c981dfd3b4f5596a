package app.credit.main.module.confirm

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.manager.H5UrlManager
import com.zalbetor.credit.module.webview.WebViewActivity

/** A tap on the privacy notice link opens the notice's page. */
class NotificationLinkListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, H5UrlManager.privacyPolicy))
    }
}
