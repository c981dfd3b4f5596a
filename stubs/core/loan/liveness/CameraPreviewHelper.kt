// Part of the stand-in for the liveness SDK (not served): the tip line under the camera preview.
package core.loan.liveness

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Adds the tip line (id liveness_tip) to container; it asks the user to move back when the face is too large. */
class CameraPreviewHelper(var activity: Activity?, var container: LinearLayout?) {
    fun start() {
        val activity = activity ?: return
        if (container?.findViewById<TextView>(R.id.liveness_tip) == null) {
            container?.addView(TextView(activity).apply { id = R.id.liveness_tip })
        }
    }

    fun showFaceTooLarge(tooLarge: Boolean) {
        container?.findViewById<TextView>(R.id.liveness_tip)?.text =
                if (tooLarge) activity?.getString(R.string.liveness_face_too_large) else ""
    }
}
