package com.zalbetor.credit.module.mine

import android.content.Intent
import com.zalbetor.credit.bean.rspbean.BannerBean
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase

/** A tapped banner opens its page. */
class BannerClickListener(private val fragment: MineMainFragment, private val list: List<Any>) :
    RecyclerViewBannerBase.OnBannerClickListener {
    override fun onBannerClick(position: Int) {
        val url = (list.getOrNull(position) as? BannerBean)?.link_url
        if (url.isNullOrEmpty()) return
        val intent = Intent(fragment.supportContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        fragment.startActivity(intent)
    }
}
