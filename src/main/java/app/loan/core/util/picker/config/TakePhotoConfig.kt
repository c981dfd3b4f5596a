package app.loan.core.util.picker.config

/** A camera shot: the name the caller gives the photo, and whether it is scaled down to a JPEG. */
class TakePhotoConfig(val path: String, val compress: Boolean)
