package app.loan.core.module.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.loan.core.data.ShortLinkRepository
import shared.app.base.util.ShareUtils

/** The invitation's short link is made: it is shared with the app asked for, then no longer observed. */
class ShortLinkObserver(
    private val data: LiveData<ShortLinkRepository.ShortLink?>,
    private val host: WebHost
) : Observer<ShortLinkRepository.ShortLink?> {
    override fun onChanged(link: ShortLinkRepository.ShortLink?) {
        if (link == null) return
        data.removeObserver(this)
        ShareUtils.shareToPackage(host.supportContext, link.template, link.link, link.shareType, null)
    }
}
