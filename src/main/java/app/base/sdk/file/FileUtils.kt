package app.base.sdk.file

import java.io.File

/** Files the app keeps on the device. */
object FileUtils {
    /** Deletes the file at path, if there is one; a null or empty path does nothing. */
    @JvmStatic
    fun deleteFileInLocal(path: String?) {
        if (!path.isNullOrEmpty()) {
            File(path).delete()
        }
    }
}
