package shared.base.app.feature.home.repeat

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zalbetor.credit.manager.H5UrlManager
import com.zalbetor.credit.module.webview.WebViewActivity

/** The loan agreement link of the repeat-loan home: opens the agreement's page. */
class LoanAgreementSpanClick(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, H5UrlManager.protocolUrl))
    }
}
