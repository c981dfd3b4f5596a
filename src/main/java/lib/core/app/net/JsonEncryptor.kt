package lib.core.app.net

import com.google.gson.JsonObject
import com.zalbetor.credit.user.UserSession

/** The parameters every signed request carries: the user's session token and the time it was made. */
object JsonEncryptor {
    @JvmStatic
    fun addCommonParams(params: JsonObject) {
        params.addProperty("token", UserSession.getToken())
        params.addProperty("timestamp", System.currentTimeMillis() / 1000)
    }
}
