package f.j.a.t

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.widget.util.DensityUtils

/** Puts the text on the system clipboard. */
fun String.copyToClipboard() {
    val clipboard = DensityUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, this))
}

/** Puts the text on the system clipboard. */
@JvmName("copyText")
fun copyToClipboard(text: String) = text.copyToClipboard()
