package app.loan.core.util.picker.task

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.credit.core.media.picker.PickerHost
import app.credit.core.media.picker.task.PickerTask
import app.loan.core.util.picker.config.TakePhotoConfig

/**
 * Lets the user take a photo: the camera writes it into a new picture entry, which is handed on
 * when the camera answers OK (and dropped when it does not).
 */
class TakePhotoTask(private val host: PickerHost, private val config: TakePhotoConfig) : PickerTask {
    override val compress: Boolean get() = config.compress

    override fun run(done: (Uri?) -> Unit) {
        val resolver = host.context.contentResolver
        val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) ?: return done(null)
        host.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)) {
            if (it.resultCode == Activity.RESULT_OK) {
                done(target)
            } else {
                resolver.delete(target, null, null)
                done(null)
            }
        }
    }
}
