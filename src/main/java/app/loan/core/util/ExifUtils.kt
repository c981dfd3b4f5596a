package app.loan.core.util

import androidx.exifinterface.media.ExifInterface

/** Reads a picture's EXIF attributes by tag name. */
object ExifUtils {
    private val BASE_TAGS = arrayOf(
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION,
        ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LONGITUDE
    )

    @JvmStatic
    fun readBaseAttributes(exif: ExifInterface): Map<String, String?> = BASE_TAGS.associateWith { exif.getAttribute(it) }

    /** The value of every tag named by the keys of tagMap. */
    @JvmStatic
    fun readTagValues(tagMap: Map<*, *>, exif: ExifInterface): Map<String, String?> =
        tagMap.keys.associate { it.toString() to exif.getAttribute(it.toString()) }
}
