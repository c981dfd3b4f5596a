package app.codec.util

import android.util.Base64

/** Base64 of text (UTF-8), as the forms keep their unsent input; noWrap leaves out line breaks. */
object Base64Utils {
    @JvmStatic
    fun encrypt(text: String, noWrap: Boolean): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), if (noWrap) Base64.NO_WRAP else Base64.DEFAULT)

    @JvmStatic
    fun decrypt(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
}
