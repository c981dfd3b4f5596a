package app.base.sdk.file

import android.content.Context
import android.os.Environment
import java.io.File

/** Files the app keeps on the device. */
object FileUtils {
    /** The app's own folder for pictures (internal storage when there is no external one). */
    @JvmStatic
    fun getStorageDir(context: Context): File =
        (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "pictures")).apply { mkdirs() }

    /** Deletes the file at path, if there is one; a null or empty path does nothing. */
    @JvmStatic
    fun deleteFileInLocal(path: String?) {
        if (!path.isNullOrEmpty()) {
            File(path).delete()
        }
    }

    /** The path of a picture file named name in the app's picture folder. */
    @JvmStatic
    fun getFilePath(context: Context, name: String): String = File(getStorageDir(context), name).absolutePath

    @JvmStatic
    fun createFilePath(context: Context, name: String): String = getFilePath(context, name)
}
