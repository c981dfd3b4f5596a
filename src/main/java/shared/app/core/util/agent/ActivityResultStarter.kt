package shared.app.core.util.agent

import android.content.Intent

/** Starts an activity for a result and hands that result (requestCode, resultCode, data) to caller. */
interface ActivityResultStarter {
    fun startActivityResult(intent: Intent, requestCode: Int, caller: (Int, Int, Intent?) -> Unit)
}
