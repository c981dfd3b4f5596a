package app.credit.core.media.picker.model

/** How a gallery pick is set up; compress scales the picture down to a JPEG. */
class PickConfig(val type: Int, val count: Int, val compress: Boolean, val crop: Boolean)
