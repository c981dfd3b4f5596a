package common.app.core.module.home.first

import android.content.Intent
import com.zalbetor.credit.manager.H5UrlManager
import com.zalbetor.credit.module.home.first.HomeNormalFragment
import com.zalbetor.credit.module.webview.WebViewActivity

/** The privacy notice link of the plain home: opens the notice's page. */
class PrivacyLinkClick(private val fragment: HomeNormalFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        val intent = Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, H5UrlManager.privacyPolicy)
        context.startActivity(intent)
    }
}
