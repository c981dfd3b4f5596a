/*
 * Shows the screen after a failed liveness check, which offers a retry or a switch to
 * AliveBodyPictureActivity. A retry relaunches AliveActivity with key_show_dialog set to false, so
 * detection starts without the countdown, and it cycles a stored failure counter. When the page
 * opens, it starts PilippinasService with the upload_user_log flag and subscribes to
 * LivenessEvent. Code 1, which AliveBodyCopyActivity posts when an upload response arrives, closes
 * this page.
 */
package com.zalbetor.credit.module.alivebody

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.module.service.PilippinasService
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.common.util.AppSettings
import app.common.base.prefs.SharedPrefs
import common.app.core.bus.EventBus
import com.loan.core.event.EventSubscription
import com.zalbetor.credit.util.ViewUtils
import core.loan.app.module.alive.LivenessEvent

class AliveBodyCheckUnpassActivity : BaseDotActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate and removed in onDestroy, so the handler is no longer called for this
     * page once it is destroyed.
     */
    private lateinit var livenessSubscription: EventSubscription<LivenessEvent>

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Each button records its own event before the navigation below.
        when (v.id) {
            R.id.cz -> //跳转上传纸质图界面
                recordEvent("1014-4")
            R.id.d0 ->
                recordEvent("1014-3")
        }
        if (v.id == R.id.d0) {
            val dialogIntent = Intent(this, AliveActivity::class.java)
            dialogIntent.putExtra("key_show_dialog", false)
            // The counter cycles between 1 and 2: a stored 1 (or no value, which reads as 1)
            // becomes 2, and a stored 2 becomes 1.
            val livenessFailedNum = SharedPrefs.getInt("liveness_failed_num", 1)
            SharedPrefs.putInt("liveness_failed_num",
                    if (livenessFailedNum < 2) livenessFailedNum + 1 else 1
            )
            ViewUtils.startPage(this, AliveActivity::class.java, dialogIntent)
        } else if (v.id == R.id.cz) {
            val intent = Intent(this, AliveBodyPictureActivity::class.java)
            ViewUtils.startPage(this, AliveBodyPictureActivity::class.java, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.db)
        ViewUtils.setupToolbar(this, findViewById<Toolbar>(R.id.a_h))
        findViewById<Toolbar>(R.id.a_h).title = ""

        val isDarkColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        if (isDarkColor) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = ContextCompat.getColor(this, R.color.pf)

        findViewById<TextView>(R.id.d0).setOnClickListener(this)
        findViewById<TextView>(R.id.cz).setOnClickListener(this)

        //开启服务，上传用户日志
        try {
            // The service start is wrapped so that an exception, such as the one Android throws
            // for a service started from the background, does not stop the page from opening.
            val context = LoanApplication.getContext()
            val serviceIntent = Intent(context, PilippinasService::class.java)
            serviceIntent.putExtra("key_flag", "upload_user_log")
            context.startService(serviceIntent)
        } catch (e: Exception) {
            val errorMessage = "error = $e"
            val enableDebug = AppSettings.Companion.getInstance().isDebug
        }

        // Only code 1 closes the page; the isFinishing check avoids a second finish call if the
        // page is already closing.
        livenessSubscription = ViewUtils.subscribe(EventBus.with(LivenessEvent::class.java)) {
            if (it.code == 1) {
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unsubscribe(LivenessEvent::class.java, livenessSubscription)
    }

    /**
     * Only the entry and page events carry codes for page 1014.
     */
    override fun getEntryEvent(): String {
        return "1014-2"
    }

    override fun getBackEvent(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun getPageNumber(): String {
        return "1014"
    }
}
