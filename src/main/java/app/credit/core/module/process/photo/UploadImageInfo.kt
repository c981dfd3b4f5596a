package app.credit.core.module.process.photo

/**
 * A form picture: the local file it is kept in (path), the camera's temporary file, and the
 * resource id (photo) and url the server gave it once uploaded.
 */
class UploadImageInfo(var path: String) {
    var cameraPath: String = ""
    /** "" until uploaded: the form hands both to the bean's non-null setters. */
    var photo: String = ""
    var photoUrl: String = ""
}
