package shared.app.base.module.webview

import app.loan.core.data.ShortLinkRepository
import com.google.gson.JsonElement
import io.reactivex.functions.Function

/** One entry of a page's link list ({template, invite_code, channel, share_type}) as a short link request. */
object ShortLinkMapper : Function<JsonElement, Pair<String, ShortLinkRepository.Params>> {
    override fun apply(element: JsonElement): Pair<String, ShortLinkRepository.Params> {
        val obj = element.asJsonObject
        fun text(name: String) = obj.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        return text("template") to ShortLinkRepository.Params(text("invite_code"), text("channel"), text("share_type"))
    }
}
