package shared.app.core.dialog.popup

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.analytics.event.Analytics
import app.common.base.prefs.SharedPrefs
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * The popup that asks for a store score. Each showing is counted under "google_score" with its time
 * under "google_score_time", and reports StatConfig.showCode; the button reports StatConfig.clickCode.
 */
class PopupDialog(private val activity: Activity) : Dialog(activity) {

    fun setContent(content: DefaultPopupStyle, action: ActionPopupStyle) {
        setContentView(content.layoutRes)
        val clickCode = StatConfig.clickCode
        findViewById<View>(R.id.home_popup_action)?.setOnClickListener {
            Analytics.onEvent("1029", clickCode)
            dismiss()
            action.perform(activity)
        }
        findViewById<View>(R.id.home_popup_close)?.setOnClickListener { dismiss() }
        val showCode = StatConfig.showCode
        setOnShowListener {
            SharedPrefs.putInt("google_score", SharedPrefs.getInt("google_score", 0) + 1)
            SharedPrefs.putLong("google_score_time", System.currentTimeMillis())
            Analytics.onEvent("1029", showCode)
        }
    }
}
