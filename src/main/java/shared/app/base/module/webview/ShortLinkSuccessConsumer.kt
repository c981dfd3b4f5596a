package shared.app.base.module.webview

import app.loan.core.data.ShortLinkRepository
import com.zalbetor.credit.module.webview.JsInterface
import io.reactivex.functions.Consumer

/** A made short link is shared with its app, with its text. */
class ShortLinkSuccessConsumer(private val js: JsInterface) : Consumer<ShortLinkRepository.ShortLink> {
    override fun accept(link: ShortLinkRepository.ShortLink) {
        js.share(link.template, link.link, link.shareType)
    }
}
