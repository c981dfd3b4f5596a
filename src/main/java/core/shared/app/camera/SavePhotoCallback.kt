package core.shared.app.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.camera.CaptureActivity
import java.io.File

/**
 * The end of a shot on a capture screen: a saved photo goes back to the caller as RESULT_OK with
 * its path under KEY_CAPTURE_IMAGE_PATH and the screen closes; a failed one leaves the screen open
 * for another try.
 */
open class SavePhotoCallback(val activity: BaseActivity, val cameraHelper: CameraHelper, val view: View) : (File?) -> Unit {
    override fun invoke(file: File?) {
        activity.hideLoading()
        if (file == null) {
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH, file.absolutePath))
        activity.finish()
    }
}

class PortraitSavePhotoCallback(activity: BaseActivity, cameraHelper: CameraHelper, view: View) :
        SavePhotoCallback(activity, cameraHelper, view)
