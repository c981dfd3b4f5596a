/*
 * Shows the repeat-loan review page. It reports fixed entry, stay and back event codes, inflates
 * its content and, on view creation, sizes a top spacer to the status bar height. Floating-view
 * data of type 7 is loaded on refresh and bound into a container as it arrives. The view model is
 * a nullable field, so with none set both the load and the observer are skipped. Bill buttons and
 * text get click listeners, and pull-to-refresh reloads account info instead.
 */
package com.zalbetor.credit.module.home.review

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.core.base.ui.floating.FloatingViewModel
import app.core.base.ui.home.review.BillTextClickListener
import app.core.base.ui.home.review.ViewBillClickListener
import com.zalbetor.credit.util.ViewUtils
import app.widget.util.DensityUtils
import kotlin.math.max

class RepeatReviewFragment : BaseHomeFragment() {

    override fun getEntryEvent(): String =
        "1015-1"

    override fun getStayEvent(): String =
        "1015-3"

    override fun getBackEvent(): String =
        "1015-2"

    override fun getPageNumber(): String = "1015"

    override fun getToolbar(): ToolbarLayout? {
        // Returns null until the fragment's view exists.
        return view?.findViewById(R.id.a_e)
    }

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.e_, null)
    }

    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun onRefresh() {
        mFloatingViewModel?.load(7)
    }

    override fun notifyiconChange() {
        setAndShowNofifyIcon(R.drawable.d3, show = true, noticeIcon = R.drawable.k2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val space = requireView().findViewById<View>(R.id.a8q)
        val layoutParams = space.layoutParams
        layoutParams?.apply {
            space.context.run {
                val statusBarId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                // Status bar height less 1dp: for example, 72px at density 3 gives 72 − 3 = 69px.
                height = resources.getDimensionPixelSize(statusBarId) - DensityUtils.dpToPx(1F)
                // Clamps to zero when the status bar is shorter than 1dp.
                height = max(height, 0)
            }
            // Assigning layoutParams again makes the view apply the new height.
            space.layoutParams = layoutParams
        }
        mFloatingViewModel?.responseData?.let { liveData ->
            ViewUtils.observe(liveData, viewLifecycleOwner) { response ->
                // 悬浮窗数据请求
                ViewUtils.bindResponse(response, requireView().findViewById<FrameLayout>(R.id.e0))
            }
        }
        // 查看账单按钮点击事件
        ViewUtils.onClick(requireView().findViewById<View>(R.id.aj2), ViewBillClickListener(this))
        // 文本点击事件
        this.view?.findViewById<TextView>(R.id.aaf)?.let {
            // The text listener is attached only if the view exists and contains this text view.
            ViewUtils.onClick(it, BillTextClickListener(this))
        }


        // Runs after the observer is registered, so the floating response from this load reaches
        // the container.
        onRefresh()
        notifyiconChange()
    }

    var mFloatingViewModel: FloatingViewModel? = null
}
