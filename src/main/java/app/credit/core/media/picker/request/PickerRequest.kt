package app.credit.core.media.picker.request

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.credit.core.media.picker.PickerManager
import app.credit.core.media.picker.callback.PickCallback
import app.credit.core.media.picker.model.PickResult
import java.io.File

/**
 * Runs the manager's tasks in order; the picture the last one gives is written to the output
 * file (scaled down to a JPEG when the task asks for it) and handed to the callback on the main
 * thread (or why it could not be written, to onError). Nothing is handed on when no picture was given.
 */
class PickerRequest(private val manager: PickerManager) {
    private var outputFile: File? = null

    fun setOutputFile(file: File) {
        outputFile = file
    }

    fun start(callback: (PickResult) -> Unit) = runFrom(0, null, false, callback) { it.printStackTrace() }

    fun start(callback: PickCallback<PickResult>) = runFrom(0, null, false, callback::onSuccess, callback::onError)

    private fun runFrom(index: Int, source: Uri?, compress: Boolean, callback: (PickResult) -> Unit, onError: (Throwable) -> Unit) {
        if (index < manager.tasks.size) {
            val task = manager.tasks[index]
            task.run { uri -> if (uri != null) runFrom(index + 1, uri, task.compress, callback, onError) }
            return
        }
        val output = outputFile ?: return
        source ?: return
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                write(source, output, compress)
                main.post { callback(PickResult(Uri.fromFile(output), source)) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }.start()
    }

    private fun write(source: Uri, output: File, compress: Boolean) {
        val resolver = manager.host.context.contentResolver
        output.parentFile?.mkdirs()
        if (compress) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            val bitmap = resolver.openInputStream(source)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            }
            if (bitmap != null) {
                output.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                return
            }
        }
        val input = resolver.openInputStream(source) ?: throw java.io.IOException("cannot read $source")
        input.use { i -> output.outputStream().use { i.copyTo(it) } }
    }

    private companion object {
        const val MAX_SIDE = 1600
    }
}
