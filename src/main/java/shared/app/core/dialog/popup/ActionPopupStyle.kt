package shared.app.core.dialog.popup

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The score popup's action: opens the app's page in the store. */
object ActionPopupStyle {
    fun perform(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
