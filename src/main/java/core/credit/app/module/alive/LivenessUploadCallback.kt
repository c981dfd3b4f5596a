package core.credit.app.module.alive

import com.zalbetor.credit.module.alivebody.AliveBodyPictureActivity
import java.io.File

/** The end of a shot on the picture screen: the loading dialog closes and a saved picture is kept and shown. */
class LivenessUploadCallback(private val activity: AliveBodyPictureActivity) : (File?) -> Unit {
    override fun invoke(file: File?) {
        activity.hideLoading()
        if (file == null) return
        activity.pictureFile = file
        activity.showImage(file)
    }
}
