package app.credit.core.module.process.photo

/**
 * A form picture: the local file it is kept in (path), the camera's temporary file, and the
 * resource id (photo) and url the server gave it once uploaded.
 */
class UploadImageInfo(var path: String) {
    var cameraPath: String = ""
    var photo: String? = null
    var photoUrl: String? = null
}
