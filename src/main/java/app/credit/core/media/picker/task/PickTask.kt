/*
 * Opens a chooser for openable images through the host. The chosen content URI is handed on when
 * the answer is OK. A cancel or an answer with no data gives null.
 */
package app.credit.core.media.picker.task

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.credit.core.media.picker.PickerHost
import app.credit.core.media.picker.model.PickConfig

/** Lets the user choose a picture from the gallery. */
class PickTask(private val host: PickerHost, private val config: PickConfig) : PickerTask {
    override val compress: Boolean get() = config.compress

    override fun run(done: (Uri?) -> Unit) {
        host.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)) {
            done(if (it.resultCode == Activity.RESULT_OK) it.data?.data else null)
        }
    }
}
