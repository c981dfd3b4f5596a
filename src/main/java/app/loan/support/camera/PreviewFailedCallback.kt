package app.loan.support.camera

import com.zalbetor.credit.camera.BaseCaptureActivity

/** A shot that cannot be shown closes the preview, so another one can be taken. */
class PreviewFailedCallback(private val activity: BaseCaptureActivity) : () -> Unit {
    override fun invoke() {
        activity.hidePreview()
    }
}
