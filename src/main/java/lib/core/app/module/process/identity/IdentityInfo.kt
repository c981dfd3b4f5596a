package lib.core.app.module.process.identity

/** One ID document's two sides: the sample pictures shown before capture and the captured files' paths. */
class IdentityInfo {
    var tag: String = ""
    var idDrawable: Int = -1
    var backDrawable: Int = -1
    var idImage: String? = null
    var backImage: String? = null
}
