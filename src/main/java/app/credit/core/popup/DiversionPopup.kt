package app.credit.core.popup

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.net.ApiClient
import core.runtime.main.MainHandler
import lib.credit.common.feature.config.ContactApi
import modules.loan.common.ThreadPool

/**
 * The partner-app popup beside the home's diversion icon (anchor gives the icon's centre on
 * screen, or nothing once the icon is gone): it loads the home's diversion entry and shows the
 * partner there; a tap hands the entry to onDiversionClick. Without forceShow an entry already
 * shown once is not shown again.
 */
class DiversionPopup(context: Context, private val forceShow: Boolean, private val anchor: () -> IntArray) : Dialog(context) {
    var onDiversionClick: (DiversionInfo) -> Unit = {}

    override fun show() {
        ThreadPool.executor.execute {
            val info = try {
                ContactApi(ApiClient()).diversion(DiversionInfo.DIVERSION_APP_FLAG).takeIf { it.isSuccess() }?.data
            } catch (e: Exception) {
                null
            }
            MainHandler.handler.post { display(info) }
        }
    }

    private fun display(info: DiversionInfo?) {
        val pkg = info?.pkg_name
        // the icon it points at is gone (its page was closed or rebuilt): nothing to show beside
        val location = anchor()
        if (info == null || pkg.isNullOrEmpty() || location.isEmpty()) return
        val prefs = context.getSharedPreferences("diversion", Context.MODE_PRIVATE)
        if (!forceShow && prefs.getBoolean("shown_$pkg", false)) return
        prefs.edit().putBoolean("shown_$pkg", true).apply()
        val text = TextView(context)
        text.text = pkg
        text.setOnClickListener {
            dismiss()
            // a popup left from a page rebuilt since (its icon gone) only closes
            if (anchor().isNotEmpty()) onDiversionClick(info)
        }
        setContentView(text)
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.TOP or Gravity.START
            x = location[0]
            y = location[1]
        }
        super.show()
    }
}
