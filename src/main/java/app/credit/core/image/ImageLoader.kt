package app.credit.core.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zalbetor.credit.net.ApiClient
import java.util.concurrent.Executors

/** Downloads pictures off the main thread and hands them over on it. */
object ImageLoader {
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    /**
     * Loads url, scaled to width x height when both are above 0 and with corners of radius px, for
     * the fragment: the result is dropped once the fragment has left its screen.
     */
    @JvmStatic
    fun loadImage(fragment: Fragment, width: Int, height: Int, url: String, radius: Float,
                  onLoaded: (Bitmap) -> Unit, onFailed: () -> Unit) {
        fetch(url, width, height, radius) { bitmap ->
            if (!fragment.isAdded) return@fetch
            if (bitmap != null) onLoaded(bitmap) else onFailed()
        }
    }

    @JvmStatic
    fun load(fragment: Fragment, width: Int, height: Int, url: String, radius: Float,
             onLoaded: (Bitmap) -> Unit, onFailed: () -> Unit) = loadImage(fragment, width, height, url, radius, onLoaded, onFailed)

    /** Loads the picture file at path, scaled to width x height, for the activity: dropped once it is finishing. */
    @JvmStatic
    fun loadImage(activity: android.app.Activity, width: Int, height: Int, path: String,
                  onLoaded: (Bitmap) -> Unit, onError: () -> Unit) {
        fetch(path, width, height, 0f) { bitmap ->
            if (activity.isFinishing) return@fetch
            if (bitmap != null) onLoaded(bitmap) else onError()
        }
    }

    /** Shows the picture at url in the image view; a missing url leaves the view as it is. */
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        view.tag = url
        fetch(url, 0, 0, 0f) { bitmap ->
            if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap)
        }
    }

    /** Shows the picture file at path in the image view, with corners of radius px. */
    @JvmStatic
    fun loadRoundImage(context: android.content.Context, path: String, view: ImageView?, radius: Float) {
        view ?: return
        view.tag = path
        executor.execute {
            val bitmap = BitmapFactory.decodeFile(path)?.let { if (radius > 0f) round(it, radius) else it }
            main.post { if (bitmap != null && view.tag == path) view.setImageBitmap(bitmap) }
        }
    }

    private fun fetch(url: String, width: Int, height: Int, radius: Float, done: (Bitmap?) -> Unit) {
        executor.execute {
            val bitmap = try {
                val bytes = if (java.io.File(url).isFile) java.io.File(url).readBytes() else ApiClient().download(url)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { decoded ->
                    val sized = if (width > 0 && height > 0) Bitmap.createScaledBitmap(decoded, width, height, true) else decoded
                    if (radius > 0f) round(sized, radius) else sized
                }
            } catch (e: Exception) {
                null
            }
            main.post { done(bitmap) }
        }
    }

    private fun round(source: Bitmap, radius: Float): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(out).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return out
    }
}
