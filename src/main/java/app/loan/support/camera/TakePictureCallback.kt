package app.loan.support.camera

import com.zalbetor.credit.camera.BaseCaptureActivity
import java.io.File

/** The end of a shot: the loading dialog closes and a saved photo is kept and shown. */
class TakePictureCallback(private val activity: BaseCaptureActivity) : (File?) -> Unit {
    override fun invoke(file: File?) {
        activity.hideLoading()
        if (file == null) return
        activity.photoFile = file
        activity.showImage(file)
    }
}
