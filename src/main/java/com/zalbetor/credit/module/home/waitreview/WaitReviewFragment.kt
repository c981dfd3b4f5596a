/*
 * Home fragment for the waiting-for-review state. It reports page number "1016" and the entry and
 * stay events "1016-1" and "1016-2" to BaseHomeFragment. On view creation it sizes a spacer to the
 * status bar, routes the one button to this fragment's onClick and shows the notify icon. The
 * button calls Navigator and logs "1016-3". Pull-to-refresh defers to the base class's
 * refreshAccountInfo.
 */
package com.zalbetor.credit.module.home.waitreview

import android.os.Bundle
import android.view.View
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.widget.util.DensityUtils
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.manager.Navigator

/** 等待审核 */
class WaitReviewFragment : BaseHomeFragment(), View.OnClickListener {
    override fun getPageNumber(): String {
        return "1016"
    }

    override fun contentView(): View {
        // Inflated without a parent, so the root's layout attributes get no parent params at this
        // point.
        return View.inflate(supportContext, R.layout.ed, null)
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(
            R.drawable.d3,
            imgPhoto = true,
            photo = R.drawable.k2
        )
    }

    override fun getToolbar(): ToolbarLayout? {
        return view?.findViewById(R.id.a_e)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer takes the system status bar height minus 1dp, floored at 0. For example, a
        // 72px bar at density 3 gives 72 − 3 = 69px.
        view.findViewById<View>(R.id.a8q).apply {
            val lp = layoutParams
            // Without layout params there is nothing to resize, so the spacer is left alone.
            if (lp == null) return@apply
            val statusBarHeight =
                context.resources.run {
                    val res = getIdentifier("status_bar_height", "dimen", "android")
                    getDimensionPixelSize(res)
                }
            lp.height = Math.max(statusBarHeight - DensityUtils.dp(1f), 0)
            // The params are reassigned so the view requests a new layout with the changed height.
            layoutParams = lp
        }

        ViewUtils.bindClick(view.findViewById(R.id.aj6), this)

        notifyiconChange()
    }

    override fun getEntryEvent(): String
    {
        return "1016-1"
    }

    override fun getStayEvent(): String
    {
        return "1016-2"
    }

    override fun onClick(v: View?)
    {
        if (v == null) return
        // Only aj6 is handled; clicks from any other view fall through and do nothing.
        when (v.id)
        {
            R.id.aj6 -> {
                Navigator.navigate(supportContext)
                // The tracking event is logged after navigation has been started.
                trackEvent("1016-3")
            }
        }
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
    }
}
