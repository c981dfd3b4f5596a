package core.loan.app.module.alive

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.module.alivebody.AliveBodyCheckUnpassActivity
import core.loan.liveness.detect.DetectionError

/** A detection that ended without a result opens the failure page (retry) and closes the liveness screen. */
class DetectionFailedRunnable(private val activity: Activity, private val error: DetectionError) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        activity.startActivity(Intent(activity, AliveBodyCheckUnpassActivity::class.java))
        activity.finish()
    }
}
