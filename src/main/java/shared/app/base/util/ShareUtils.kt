/*
 * Sends share and view intents aimed at one package; openOrFallback starts the intent only when
 * that package can handle it, otherwise opens the web URL in any viewer, and does nothing when no
 * URL is given.
 */
package shared.app.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Shares a text and link with one app, or opens the web fallback when that app isn't installed. */
object ShareUtils {
    /**
     * Text and link are joined by a CR LF pair, so the link starts on its own line.
     */
    @JvmStatic
    fun buildShareText(desc: String, link: String): String = desc + "\r\n" + link

    @JvmStatic
    fun shareToPackage(context: Context, desc: String, link: String, pkg: String, webUrl: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(desc, link))
        intent.setPackage(pkg)
        openOrFallback(context, intent, webUrl)
    }

    @JvmStatic
    fun shareToPackageWithUri(context: Context, uri: Uri, pkg: String, webUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage(pkg)
        openOrFallback(context, intent, webUrl)
    }

    private fun openOrFallback(context: Context, intent: Intent, webUrl: String?) {
        // Resolving first picks the branch; with no match the package intent is never started.
        if (intent.resolveActivityInfo(context.packageManager, 0) != null) {
            context.startActivity(intent)
        } else if (!webUrl.isNullOrEmpty()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
        }
    }
}
