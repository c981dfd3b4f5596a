// Stand-in for the liveness SDK's detection presenter (no served package has one). It opens the
// front camera with the platform camera API (under Robolectric: its shadow) and, when detection
// starts, hands the screen the outcome that a test set up in LivenessPresenter.nextOutcome: the
// actions asked, then either the captured images (saved through DetectionResult.buildResult) or an
// error. With no outcome set up, the detector keeps waiting for a face and reports nothing.
package core.loan.liveness.detect

import android.content.Context
import android.hardware.Camera
import com.zalbetor.liveness.DetectionResult
import core.loan.liveness.PreviewSize

class LivenessPresenter(private val context: Context, private val view: LivenessView) {
    var maxFailedTimes = 3
    private var camera: Camera? = null

    class Outcome(val actions: List<NextAction>, val images: Map<String, ByteArray>?, val error: DetectionError?)

    fun openCamera() {
        try {
            val info = Camera.CameraInfo()
            var id = 0
            for (i in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) id = i
            }
            val opened = Camera.open(id)
            camera = opened
            view.getSurfaceTexture()?.let { opened.setPreviewTexture(it) }
            opened.startPreview()
            val size = opened.parameters.previewSize
            view.openCameraResult(true, PreviewSize(size.width, size.height))
        } catch (e: Exception) {
            view.openCameraResult(false, PreviewSize(0, 0))
        }
    }

    fun startDetection() {
        val outcome = nextOutcome ?: return
        nextOutcome = null
        outcome.actions.forEach { view.onNextActionUI(it) }
        if (outcome.error != null) {
            view.onDetectionFailed(outcome.error)
        } else {
            view.onDetectionSuccess()
            view.onCheckResult(DetectionResult.Companion(null).buildResult(context, outcome.images, DetectionResult.NOT_FLAG_HAS_NO))
        }
    }

    fun release() {
        camera?.release()
        camera = null
    }

    companion object {
        @JvmStatic
        var nextOutcome: Outcome? = null
    }
}
