package shared.crypto.base

import android.util.Base64

/** Reads back what a page got in JsonEncryptor's form: Base64 text (URL-safe when urlSafe); "" for text that isn't. */
object DataCipher {
    @JvmStatic
    fun decrypt(data: String, urlSafe: Boolean): String = try {
        String(Base64.decode(data, Base64.NO_WRAP or (if (urlSafe) Base64.URL_SAFE else 0)), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        ""
    }
}
