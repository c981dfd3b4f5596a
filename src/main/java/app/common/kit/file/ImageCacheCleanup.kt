package app.common.kit.file

import android.content.Context
import app.base.sdk.file.FileUtils

/** Deletes the temporary pictures ("Temp_…") the screen's picker wrote into the app's picture folder. */
class ImageCacheCleanup(context: Context) : Runnable {
    private val context = context.applicationContext

    override fun run() {
        FileUtils.getStorageDir(context).listFiles()?.filter { it.name.startsWith("Temp_") }?.forEach { it.delete() }
    }
}
