package core.credit.app.module.alive

import com.zalbetor.credit.module.alivebody.AliveBodyPictureActivity

/** A picture that cannot be shown closes the preview, so another one can be taken. */
class ImageErrorCallback(private val activity: AliveBodyPictureActivity) : () -> Unit {
    override fun invoke() {
        activity.resetPreview()
    }
}
