package app.credit.core.media.picker.task

import android.net.Uri

/** One step of a picker request: gets a picture and hands its address on (null: none was given). */
interface PickerTask {
    /** Whether the picture is scaled down and saved as JPEG rather than copied as it is. */
    val compress: Boolean

    fun run(done: (Uri?) -> Unit)
}
