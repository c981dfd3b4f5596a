/*
 * Meant for a worker thread: reads the picture's size, picks a power-of-two sample, decodes, and
 * posts the bitmap to the view model.
 */
package lib.loan.core.feature.splash

import android.graphics.BitmapFactory
import java.io.File

/** Decodes the downloaded splash picture, scaled down to about the screen, for the splash screen. */
class SplashThreadTask(
    private val file: File,
    private val viewModel: SplashViewModel,
    private val url: String?,
    private val path: String,
    private val screenWidth: Int,
    private val screenHeight: Int
) : Runnable {
    override fun run() {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        // Doubles while both halved sides still cover the screen, so a 2160x3840 picture on a
        // 1080x1920 screen gives 2.
        while (bounds.outWidth / (sample * 2) >= screenWidth && bounds.outHeight / (sample * 2) >= screenHeight) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
        // A file that cannot be decoded posts nothing.
        if (bitmap != null) {
            viewModel.configLiveData.postValue(bitmap)
        }
    }
}
