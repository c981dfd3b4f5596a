/*
 * Shows a promotional image dialog for a LotteryLayout and sends a tap on the lower half of that
 * image either to a web page or to a caller-supplied callback. Calling show logs an analytics
 * event. onViewCreated then wires the bb dismiss view, a touch listener on the bc image and the
 * image load. A successful load hides the loading view and limits the image height so it fits the
 * screen, while a load failure or a missing image URL dismisses the dialog. Register the callback
 * through setOnClickListener before the user can tap.
 */
package com.zalbetor.credit.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.zalbetor.credit.base.BaseDialogFragment
import com.zalbetor.credit.bean.rspbean.LotteryLayout
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.view.LoadingView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.credit.core.image.ImageLoader
import com.zalbetor.credit.util.launchActivity
import lib.core.common.view.onJumpListener
import app.analytics.event.Analytics
import lib.ui.common.dp
import app.common.ext.gone
import lib.ui.common.screenHeight
import lib.ui.common.screenWidth

class ActivitiesDialog(private val layout: LotteryLayout) : BaseDialogFragment() {

    private val logTag = "debug_ActivitiesDialog"

    /**
     * Invoked only when goto_type is 2; while null, such a tap only dismisses the dialog.
     */
    private var clickCallback: ((layout: LotteryLayout) -> Unit)? = null

    override fun getSize(windowManager: WindowManager): Point {
        val size = super.getSize(windowManager)
        // Width is 88% of the screen and the height is left as the base class computes it, e.g. a
        // 1080 px wide screen gives 950 px (950.4 truncated).
        size.x = (supportContext.screenWidth() * 0.88f).toInt()
        return size
    }

    private fun trackEvent(eventName: String) {
        Analytics.onEvent("3011", eventName)
    }

    /**
     * Compared with raw pixel offsets from MotionEvent, so it is 30 px whatever the screen
     * density.
     */
    private val touchSlop = 30
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 对话框不可以通过点击空白退出
        dialog?.setCanceledOnTouchOutside(false)

        // 优惠关闭按钮
        requireView().findViewById<View>(R.id.bb).onJumpListener({
            trackEvent("3011-3,${layout.sale_id}")
            dismiss()
        })

        requireView().findViewById<AppCompatImageView>(R.id.bc).setOnTouchListener(object :
            View.OnTouchListener {

            // The listener object keeps these between events, so each ACTION_UP is measured
            // against the most recent ACTION_DOWN.
            var downX = 0f
            var downY = 0f

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event == null) return false
                if (v == null) return false
                // Read on every event, so the hot zone follows any later resize of the view, such
                // as the height cap applied after loading.
                val height = v.height
                // 只有点击图片下半部分才触发跳转
                val hotHeight = height / 2
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val upX = event.x
                        val upY = event.y
                        val abX = Math.abs(upX - downX)
                        val abY = Math.abs(upY - downY)
                        // The move must be under 30 px on both axes and the press must start below
                        // the midpoint, e.g. height 600 gives hotHeight 300, and down (100,400)
                        // with up (110,420) moves 10 and 20, so it counts as a tap.
                        if ((abX < touchSlop) && (abY < touchSlop)) {
                            if (downY > hotHeight) {
                                trackEvent("3011-2,${layout.sale_id}")
                                // Any goto_type other than 1 or 2 still logs the event and
                                // dismisses, but opens nothing.
                                if (layout.goto_type == 1) {
                                    // 跳转链接
                                    val link = layout.link ?: ""
                                    // A null link becomes empty, so nothing launches, yet the
                                    // dismiss below still runs.
                                    if (link.isNotEmpty()) {
                                        supportContext.let {
                                            val intent = Intent(it, WebViewActivity::class.java)
                                            intent.putExtra("url", link) // 目标 url
                                            intent.putExtra("show_title", true) // 显示标题
                                            intent.putExtra("intercept_webview_back_key", false) // websView 不拦截返回
                                            intent.putExtra("from", "normal") // 标记：普通H5跳转
                                            it.launchActivity(WebViewActivity::class.java, intent)
                                        }
                                    }
                                } else if (layout.goto_type == 2) {
                                    clickCallback?.invoke(layout)
                                }
                                this@ActivitiesDialog.dismiss()
                            }
                        }
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, so the view keeps
                // getting the matching ACTION_UP and no click listener on it fires.
                return true
            }
        })
        // Checked after the listeners are wired, so a dialog with no image URL closes before any
        // load starts.
        val imgLink = layout.img_link
        if (imgLink.isNullOrEmpty()) {
            dismiss()
            return
        }
        // The success lambda receives the bitmap as it. It looks views up again through this.view
        // instead of using the captured view parameter.
        ImageLoader.loadImage(
            this,
            0, 0,
            imgLink, 4.dp(), {
                this.view?.findViewById<LoadingView?>(R.id.wu)?.let { loading ->
                    loading.gone()
                }
                this.view?.findViewById<AppCompatImageView?>(R.id.bc)?.let { imageView ->
                    imageView.setBackgroundResource(0)
                }
                // Resetting to WRAP_CONTENT before setting the bitmap lets the measurement below
                // reflect the bitmap's own size, not an earlier fixed height.
                this.view?.findViewById<AppCompatImageView?>(R.id.bc)?.let { imageView ->
                    val params = imageView.layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    imageView.layoutParams = params
                }
                this.view?.findViewById<AppCompatImageView?>(R.id.bc)?.setImageBitmap(it)
                this.view?.findViewById<AppCompatImageView?>(R.id.bc)?.let { imageView ->

                    imageView.measure(0, 0)

                    val screenHeight: Float = supportContext.screenHeight()

                    // Space left after 12% of the screen height, 100 dp and the bb view's height,
                    // e.g. a 2000 px screen at density 3 with bb 120 px gives 1760 − 300 − 120 =
                    // 1340 px.
                    val size = ((screenHeight * 0.88f) - 100.dp()) - this.view?.findViewById<AppCompatImageView?>(R.id.bb)?.height!!

                    val imgHeight = (size).toInt()
                    // Only shrinks: an image shorter than the limit keeps WRAP_CONTENT.
                    if (imgHeight < imageView.measuredHeight) {
                        val params = imageView.layoutParams
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = imgHeight
                        imageView.layoutParams = params

                    }
                }
            }, {
                // On failure the loading view is hidden and its animation is stopped before the
                // dialog closes.
                this.view?.findViewById<LoadingView?>(R.id.wu)?.let { loading ->
                    loading.gone()
                    loading.clearAnimation()
                }
                dismiss()
            }
        )
    }


    /**
     * Returns this so the call can be chained between the constructor and show.
     */
    fun setOnClickListener(listener: (layout: LotteryLayout) -> Unit): ActivitiesDialog {
        clickCallback = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.ch

    /**
     * show only schedules the fragment transaction, so event 3011-1 is logged on each call before
     * the view is created.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        trackEvent("3011-1")
    }
}
