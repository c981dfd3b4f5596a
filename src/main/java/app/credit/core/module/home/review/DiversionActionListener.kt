package app.credit.core.module.home.review

import android.content.Intent
import android.net.Uri
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.module.home.review.ReviewNewFragment

/** The partner app chosen in the diversion dialog opens at its link (its store page). */
class DiversionActionListener(private val fragment: ReviewNewFragment) : (DiversionInfo) -> Unit {
    override fun invoke(info: DiversionInfo) {
        val url = info.redircet_url
        if (url.isNullOrEmpty()) return
        fragment.supportContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
