package app.base.sdk.file

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtils {
    /** The app's own folder for pictures (internal storage when there is no external one). */
    @JvmStatic
    fun getStorageDir(context: Context): File =
        (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")).apply { mkdirs() }
}
