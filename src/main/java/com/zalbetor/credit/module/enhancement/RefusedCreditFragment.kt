/*
 * Shows the state of a refused credit application and lets the user retry it. One status panel is
 * switched between normal, success and interrupt looks by showStatus. That call is driven both by
 * the session check in checkAuthState and by NipVerifyEvent values posted from RfcActivity. The
 * apply button sends the user to RfcActivity when no rfc_code is stored, or to the credit
 * application when the account is marked unauthorized, and otherwise re-runs the check. View
 * creation and each refresh also re-run the check.
 */
package com.zalbetor.credit.module.enhancement

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.ToolbarLayout
import common.app.core.bus.EventBus
import com.zalbetor.credit.manager.Navigator
import common.app.core.page.credit.event.NipVerifyEvent
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.user.UserSession
import app.widget.util.DensityUtils

/**
 * Refused credit application.
 * 拒绝申请授信页面
 */
class RefusedCreditFragment : BaseHomeFragment() {

    override fun contentView(): View = View.inflate(supportContext, R.layout.e8, null)

    override fun getToolbar(): ToolbarLayout? = view?.findViewById(R.id.a_e)

    /**
     * 检查查询授信状态
     */
    fun checkAuthState() {
        // Moves to the success look only when isAlreadyAuth is true and rfc_code is not empty; a
        // null profile or any other combination leaves the panel as it is.
        if (UserSession.current().account_profile?.credit_info?.isAlreadyAuth == true) {
            if (ViewUtils.isNotEmpty(UserSession.current().account_profile?.identity_info?.rfc_code))
                showStatus("success")
        }
    }

    fun showStatus(type: String) {
        view?.apply {
            // Unknown type strings change nothing, and nothing happens once the view is gone. The
            // interrupt case only swaps the texts and shows kq, so the kr image and the enabled
            // state of l5 keep whatever an earlier call set. Success disables l5 so the button
            // can't be tapped again.
            when (type) {
                "normal" -> {
                    findViewById<TextView>(R.id.l7)?.setText(R.string.ga)
                    findViewById<TextView>(R.id.l8)?.setText(R.string.g0)
                    findViewById<AppCompatImageView>(R.id.kq)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.kr)?.setImageResource(R.drawable.rf)
                    findViewById<LinearLayout>(R.id.l5)?.isEnabled = true
                }
                "success" -> {
                    findViewById<TextView>(R.id.l7)?.setText(R.string.gb)
                    findViewById<TextView>(R.id.l8)?.setText(R.string.g1)
                    findViewById<AppCompatImageView>(R.id.kq)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.kr)?.setImageResource(R.drawable.qv)
                    findViewById<LinearLayout>(R.id.l5)?.isEnabled = false
                }
                "interrupt" -> {
                    findViewById<TextView>(R.id.l7)?.setText(R.string.gc)
                    findViewById<TextView>(R.id.l8)?.setText(R.string.g2)
                    findViewById<AppCompatImageView>(R.id.kq)?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(R.drawable.d3)
    }

    /**
     * 下拉刷新
     */
    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Skips the session check once isFinish is set.
        if (isFinish) return
        checkAuthState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarView = requireView().findViewById<View>(R.id.a8q)
        // 调整状态栏占位高度
        toolbarView.layoutParams?.let {
            val context = toolbarView.context
            val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // The height is the system status bar dimension minus 1dp, clamped at zero; for
            // example, a 24dp status bar gives a 23dp placeholder.
            val statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightId) - DensityUtils.dp2px(1f)
            toolbarView.layoutParams.height = if (statusBarHeight > 0) statusBarHeight else 0
            // Reassigning the params makes the view request a new layout, so the changed height
            // takes effect.
            toolbarView.layoutParams = toolbarView.layoutParams
        }
        val tvApply = requireView().findViewById<View>(R.id.l5)
        ViewUtils.setOnSingleClick(tvApply) {
            if (ViewUtils.isEmpty(UserSession.current().account_profile?.identity_info?.rfc_code)) {
                ViewUtils.startActivity(supportContext, RfcActivity::class.java, null)
            } else if (UserSession.current().account_profile?.credit_info?.isAlreadyAuth == false) {
                Navigator.toCreditApply(supportContext)
            } else checkAuthState()
        }

        // Keeps the panel in step with RfcActivity, which posts interrupt when the user goes back
        // and success after an upload, for as long as this fragment's lifecycle allows.
        ViewUtils.observe(EventBus.forClass(NipVerifyEvent::class.java), this) { showStatus(it.type) }
        checkAuthState()

        getToolbar()?.apply {
            setPointBackground(resources.getDrawable(R.drawable.i9))
        }
    }
}
