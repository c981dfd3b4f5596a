/*
 * Shows a confirmation screen after a voucher upload. It sets up the toolbar, colours the status
 * bar and wires two buttons. Both buttons finish the activity, and the second one first hands off
 * to Navigator.navigate.
 */
package com.zalbetor.credit.module.home.voucher

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.base.BaseActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.manager.Navigator

class VoucherUploadSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b6)

        val toolbarLayout = findViewById<Toolbar>(R.id.ak6)
        ViewUtils.setupToolbar(this, toolbarLayout)

        // Coloured status bar, with dark icons from API 23 on
        val statusBarColorResId = R.color.pf
        // Fixed at true, so only the API level decides whether dark status-bar icons are
        // requested.
        val imgPhoto = true
        val status: Int
        val version = Build.VERSION.SDK_INT
        val window: Window = window
        // The translucent flags are cleared because a translucent status bar would not show the
        // colour set by setStatusBarColor below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. On API 22, for example, the
        // else branch sets LAYOUT_STABLE alone and keeps the default light icons.
        if (imgPhoto && version >= Build.VERSION_CODES.M) {
            status =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            status = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // The window must draw the system bar backgrounds itself, or the colour applied two lines
        // down has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = status
        window.setStatusBarColor(ContextCompat.getColor(this, statusBarColorResId))
        val backBtn = findViewById<TextView>(R.id.ack)
        // If the layout lacks this view, findViewById returns null and no click action is wired.
        backBtn?.let {
            ViewUtils.setClickAction(backBtn) {
                finish()
            }
        }

        val gotoBtn = findViewById<TextView>(R.id.aj2)
        gotoBtn?.let {
            ViewUtils.setClickAction(gotoBtn) {
                // Navigation is started from this activity before it finishes, so the next screen
                // replaces this one.
                Navigator.navigate(this)
                finish()
            }
        }

    }
}
