/*
 * Holds the banner list shown by the plain home and opens a tapped banner's link in
 * WebViewActivity.
 */
package common.app.core.module.home.first

import android.content.Intent
import com.zalbetor.credit.bean.rspbean.BannerBean
import com.zalbetor.credit.module.home.first.HomeNormalFragment
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase

/** A tap on a banner of the plain home opens its link. */
class BannerItemClick(private val fragment: HomeNormalFragment, private val list: List<*>) :
    RecyclerViewBannerBase.OnBannerClickListener {
    override fun onBannerClick(position: Int) {
        // An out-of-range position, or an entry that is not a BannerBean, stops here; for example,
        // position 5 with 3 banners.
        val banner = list.getOrNull(position) as? BannerBean ?: return
        // A fragment no longer attached has no context, so the tap is ignored.
        val context = fragment.context ?: return
        // Banners without a link do nothing when tapped.
        if (banner.link_url.isNullOrEmpty()) return
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, banner.link_url))
    }
}
