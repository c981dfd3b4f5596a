package app.credit.core.media.picker.task

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.credit.core.media.picker.PickerHost
import app.credit.core.media.picker.model.CameraConfig

/** Lets the user take a photo into the config's file, handed on when the camera answers OK. */
class CameraTask(private val host: PickerHost, private val config: CameraConfig) : PickerTask {
    override val compress: Boolean get() = config.compress

    override fun run(done: (Uri?) -> Unit) {
        config.file.parentFile?.mkdirs()
        // The camera app is handed a content URI: a file URI in an intent throws on Android 7 and on.
        val target = FileProvider.getUriForFile(host.context, host.context.packageName + ".fileprovider", config.file)
        host.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)) {
            done(if (it.resultCode == Activity.RESULT_OK && config.file.exists()) target else null)
        }
    }
}
