package app.loan.core.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalbetor.credit.net.ApiClient
import modules.loan.common.ThreadPool

/** Short links for invitations: the backend shortens the invite link of a code and channel. */
object ShortLinkRepository {
    class Params(val inviteCode: String, val channel: String, val shareType: String)

    /** A made link: the share text (template), the short link and the app to share with. */
    class ShortLink(val template: String, val link: String, val shareType: String)

    /** Asks the backend now (off the main thread is the caller's job); null when it refused. */
    @JvmStatic
    fun request(template: String, params: Params): ShortLink? {
        val answer = ApiClient().post(
            "api/v1/share/short_link",
            mapOf("invite_code" to params.inviteCode, "channel" to params.channel, "share_type" to params.shareType),
            JsonObject::class.java
        )
        val link = answer.data?.get("short_link")?.asString
        return if (answer.isSuccess() && !link.isNullOrEmpty()) ShortLink(template, link, params.shareType) else null
    }

    /** The link, made off the main thread; the value stays null when it can't be made. */
    @JvmStatic
    fun createShortLink(template: String, params: Params): LiveData<ShortLink?> {
        val data = MutableLiveData<ShortLink?>()
        ThreadPool.executor.execute {
            data.postValue(try { request(template, params) } catch (e: Exception) { null })
        }
        return data
    }
}
