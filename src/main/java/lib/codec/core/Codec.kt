package lib.codec.core

import java.util.Base64

/** Base64 of a text's UTF-8 bytes, in the URL-safe alphabet when asked (for a URL parameter). */
object Codec {
    @JvmStatic
    fun encode(text: String, urlSafe: Boolean): String {
        val encoder = if (urlSafe) Base64.getUrlEncoder() else Base64.getEncoder()
        return encoder.encodeToString(text.toByteArray(Charsets.UTF_8))
    }
}
