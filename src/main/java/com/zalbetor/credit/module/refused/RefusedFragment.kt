package com.zalbetor.credit.module.refused

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.widget.util.DensityUtils
import common.widget.helper.background.BgBuilder

class RefusedFragment : BaseHomeFragment() {

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.av, null)
    }

    override fun getToolbar(): ToolbarLayout? =
        view?.findViewById(R.id.a_e)

    override fun notifyiconChange() {
        setAndShowNofifyIcon(R.drawable.d3, isShow = true, selectedIcon = R.drawable.k2)
    }

    override fun getPageNumber(): String {
        return "1017"
    }

    override fun getEntryEvent(): String {
        return "1017-1"
    }

    override fun getBackEvent(): String {
        return "1017-2"
    }

    override fun getStayEvent(): String {
        return "1017-3"
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    /**
     * Does nothing here; only pull-to-refresh reloads the account info.
     */
    override fun onRefresh() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //match the spacer to the system status bar height, minus 1dp
        val statusBar = requireView().findViewById<View>(R.id.a8q)
        val layoutParams = statusBar.layoutParams
        // The params are null until the view has a parent, so the spacer keeps its layout height.
        if (layoutParams != null) {
            val statusContext = statusBar.context
            val identifier = statusContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Clamp at 0 so the spacer never gets a negative height. Example: a 72px status bar at
            // 3x density gives 72 - 3 = 69px.
            layoutParams.height = Math.max(
                statusContext.resources.getDimensionPixelSize(identifier) - DensityUtils.dpToPx(1f),
                0
            )
            statusBar.layoutParams = layoutParams
        }

        notifyiconChange()

        //设置background
        val hintBuilder = BgBuilder(supportContext).build()
        hintBuilder.shape.gradient().setColor(ContextCompat.getColor(hintBuilder.context, R.color.cs))
        val bgDrawable = hintBuilder.shape.create()
        // The corner radius is 8dp converted to pixels, as the drawable expects a float.
        bgDrawable.shape.gradient().setCornerRadius(DensityUtils.dpToPx(8f).toFloat())
        val refusedHint = requireView().findViewById<View>(R.id.a32)
        refusedHint.background = bgDrawable.createDrawable()
    }

}
