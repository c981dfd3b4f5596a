package core.loan.app.module.alive

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.loan.liveness.detect.NextAction

/** Shows the seconds the detection has left in the liveness screen's toolbar. */
class TimeoutRunnable(private val timeLeft: Long, private val activity: Activity) : Runnable {
    override fun run() {
        activity.findViewById<Toolbar>(R.id.cx)?.title = "${timeLeft / 1000}s"
    }
}

/** Shows the tip of the action the detection asks for next. */
class NextActionTask(private val activity: Activity, private val type: NextAction) : Runnable {
    override fun run() {
        activity.findViewById<TextView>(R.id.liveness_tip)?.setText(type.tipRes)
    }
}
