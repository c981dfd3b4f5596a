// Part of the stand-in for the liveness SDK (not served): what the detection reports to its screen.
package core.loan.liveness.detect

import android.graphics.SurfaceTexture
import com.zalbetor.liveness.DetectionResult
import core.loan.liveness.PreviewSize

interface LivenessView {
    fun checkTimeout(timeLeft: Long)
    fun getSurfaceTexture(): SurfaceTexture?
    fun onCheckFaceTooLarge(tooLarge: Boolean)
    fun onDetectionSuccess()
    fun onCheckResult(detectionResult: DetectionResult)
    fun onDetectionFailed(result: DetectionError)
    fun onNextActionUI(type: NextAction)
    fun openCameraResult(isSuccess: Boolean, previewSize: PreviewSize)
}

/** Why a detection ended without a result. */
enum class DetectionError { TIMEOUT, FACE_LOST, ACTION_FAILED }

/** The action the user is asked to do next, with its tip. */
enum class NextAction(val tipRes: Int) {
    BLINK(com.loan.credit.branch.tala.fast.efectivo.mexico.R.string.liveness_blink),
    OPEN_MOUTH(com.loan.credit.branch.tala.fast.efectivo.mexico.R.string.liveness_mouth)
}
