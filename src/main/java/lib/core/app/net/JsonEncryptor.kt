package lib.core.app.net

import android.util.Base64
import com.google.gson.JsonObject
import com.zalbetor.credit.user.UserSession

/** The parameters the app adds to what it hands a page or signs, and their transport form. */
object JsonEncryptor {
    /** Adds the common parameters: the session token, the user id and the time. */
    @JvmStatic
    fun addCommonParams(obj: JsonObject) {
        obj.addProperty("token", UserSession.getToken())
        obj.addProperty("uid", UserSession.currentId())
        obj.addProperty("timestamp", System.currentTimeMillis() / 1000)
    }

    /** obj with the common parameters, as Base64 text (URL-safe when urlSafe). */
    @JvmStatic
    fun encrypt(obj: JsonObject, urlSafe: Boolean): String {
        addCommonParams(obj)
        val flags = Base64.NO_WRAP or (if (urlSafe) Base64.URL_SAFE else 0)
        return Base64.encodeToString(obj.toString().toByteArray(Charsets.UTF_8), flags)
    }
}
