package shared.app.core.dialog.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.common.base.prefs.SharedPrefs
import com.zalbetor.credit.module.service.PilippinasService

/** The score popup's action: sends the score (the prompts shown, "google_score") and opens the app's page in the store. */
object ActionPopupStyle {
    fun perform(context: Context) {
        PilippinasService.start(context, "upload_gp_score", SharedPrefs.getInt("google_score", 0).toString())
        openStore(context)
    }

    /** Opens the app's page in the store (the update check does only this). */
    fun openStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
