package core.shared.app.camera

import android.content.Context
import android.graphics.Bitmap

/** Blurs a bitmap by the given radius. */
interface BlurProcessor {
    fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap
}

/**
 * The blur used for the snapshot shown while the camera switches: the bitmap is scaled down by the
 * radius and back up, which smooths it.
 */
class BlurSetup {
    var processor: BlurProcessor? = object : BlurProcessor {
        override fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
            val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width / radius).toInt()),
                    maxOf(1, (bitmap.height / radius).toInt()), true)
            return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        }
    }

    companion object {
        val instance: BlurSetup? by lazy { BlurSetup() }
    }
}
