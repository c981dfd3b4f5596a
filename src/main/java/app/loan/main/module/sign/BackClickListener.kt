package app.loan.main.module.sign

import android.app.Activity
import android.view.View

/** Goes back from the screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
