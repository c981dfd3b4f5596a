package core.loan.app.module.alive

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.module.alivebody.AliveBodyCheckUnpassActivity
import com.zalbetor.credit.module.alivebody.AliveBodyCopyActivity
import com.zalbetor.liveness.DetectionResult

/**
 * Hands a finished detection on: a result with images goes to AliveBodyCopyActivity under
 * "liveness_result" for upload, one without to the failure page. The liveness screen closes.
 */
class CheckResultRunnable(private val result: DetectionResult, private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        if (result.isSuccess) {
            activity.startActivity(Intent(activity, AliveBodyCopyActivity::class.java).putExtra(DetectionResult.LIVENESS_RESULT, result))
        } else {
            activity.startActivity(Intent(activity, AliveBodyCheckUnpassActivity::class.java))
        }
        activity.finish()
    }
}
