package lib.sign.core

import com.google.gson.JsonObject
import java.security.MessageDigest

/** Signs request parameters: SHA-256 (lower-case hex) of "key=value" pairs sorted by key and joined with "&". */
object Signer {
    @JvmStatic
    fun sign(params: JsonObject): String {
        val text = params.keySet().sorted().joinToString("&") { key ->
            val value = params.get(key)
            "$key=" + if (value.isJsonPrimitive) value.asString else value.toString()
        }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
