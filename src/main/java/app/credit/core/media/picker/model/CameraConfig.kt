package app.credit.core.media.picker.model

import java.io.File

/** A camera shot written to file; compress scales it down to a JPEG. */
class CameraConfig(val type: Int, val file: File, val compress: Boolean)
