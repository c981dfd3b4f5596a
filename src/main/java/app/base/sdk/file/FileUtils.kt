package app.base.sdk.file

import android.content.Context
import java.io.File

/** Paths of the pictures the app takes: files named name in the app's "picture" folder. */
object FileUtils {
    @JvmStatic
    fun getFilePath(context: Context, name: String): String {
        val dir = File(context.applicationContext.filesDir, "picture")
        dir.mkdirs()
        return File(dir, name).absolutePath
    }

    @JvmStatic
    fun createFilePath(context: Context, name: String): String = getFilePath(context, name)
}
