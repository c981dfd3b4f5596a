/*
 * Shows the top block of a repayment screen: the due date, the days left or an overdue state, the
 * unpaid amount and an optional pre-reduction offer. bind gets a RepayViewModel scoped to a
 * fragment and registers two observers through the view tree's lifecycle owner. The repayStages
 * observer only toggles this layout's visibility. The repayInfo observer fills the texts, runs the
 * offer countdown, and starts or cancels a pulsing animation on the amount.
 */
package com.zalbetor.credit.module.home.repayment

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.credit.core.module.home.callback.CountdownFinishListener as PreReduceCountdownListener
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel
import com.zalbetor.credit.util.ViewUtils
import app.common.ext.gone
import app.common.ext.visible
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.RepayInfo
import com.zalbetor.credit.bean.rspbean.RepayStageInfo
import com.zalbetor.credit.view.CountdownView
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class NormalRepayTopLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  private var mViewModel: RepayViewModel? = null

  /**
   * Resolved once on first use and kept even when null. bind must therefore run after this view is
   * attached under a lifecycle owner, or no observer is registered.
   */
  private val mLifecycleOwner by lazy(LazyThreadSafetyMode.NONE) {
    ViewTreeLifecycleOwner.get(this)
  }

  init {
    inflate(context, R.layout.hg, this)
  }

  private fun initObserver() {
    // Without bind there is no view model and nothing is observed.
    val viewModel = mViewModel ?: return
    mLifecycleOwner?.let { owner ->
      // The layout is only shown while there are no repayment stages
      ViewUtils.observe(viewModel.repayStages, owner) { info: RepayStageInfo? ->
        if (info?.list.isNullOrEmpty()) {
          this@NormalRepayTopLayout.visible()
        } else {
          this@NormalRepayTopLayout.gone()
        }
      }
      ViewUtils.observe(viewModel.repayInfo, owner) { info: RepayInfo? ->
        if (info != null) {
          info.repay_time?.let { repayTime ->
            val span = SpannableString(resources.getString(R.string.wq, repayTime))
            // Example: if repayTime is "15" and the formatted string reads "Due 15 days", idx is 4
            // and characters 4 to 6 turn bold. If the value is not found, idx is -1 and no span is
            // set.
            val idx = span.indexOf(repayTime)
            findViewById<TextView>(R.id.aez).apply {
              if (idx >= 0) span.setSpan(StyleSpan(Typeface.BOLD), idx, idx + repayTime.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
              text = span
            }
          }
          showRepayStatus(info.repay_time_left_days)
          if (info.isShowSingleOrCurPreReduce) {
            findViewById<TextViewLine>(R.id.afx).visible()
            // The amount text gets the reduced value and the TextViewLine gets the full unpaid
            // value. The panel's countdown runs for surplus_time and then calls a listener holding
            // the view model.
            info.preReduce?.let { reduce ->
              findViewById<TextView>(R.id.ait).text =
                  ViewUtils.formatMoney(reduce.reduce_unpaid_amount.toString())
              findViewById<TextViewLine>(R.id.afx).text =
                  ViewUtils.formatMoney(reduce.unpaid_amount.toString())
              findViewById<View>(R.id.a3_).visible()
              findViewById<View>(R.id.a3_)?.findViewById<TextView>(R.id.a24)?.text =
                  context.getString(R.string.ws, reduce.reduce_unpaid_amount.toString())
              findViewById<View>(R.id.a3_).findViewById<CountdownView>(R.id.a2z)
                  .setCountDownFinish(PreReduceCountdownListener(viewModel))
              findViewById<View>(R.id.a3_).findViewById<CountdownView>(R.id.a2z)
                  .setDownMill(reduce.surplus_time)
              findViewById<View>(R.id.a3_).findViewById<CountdownView>(R.id.a2z)
                  .startCountDown()
            }
            // Runs even when preReduce is null, so the amount pulses whenever the flag is set.
            startPreReduce()
          } else {
            // The null check covers a layout without the offer panel. Any pulsing left on the
            // amount from an earlier offer update is then cancelled.
            if (findViewById<View>(R.id.a3_) != null) {
              findViewById<TextViewLine>(R.id.afx).gone()
              findViewById<View>(R.id.a3_).gone()
            }
            findViewById<TextView>(R.id.ait).animation?.cancel()
            info.unpaid_amount?.let { unpaidAmount ->
              findViewById<TextView>(R.id.ait).text =
                  resources.getString(R.string.k0, ViewUtils.formatMoney(unpaidAmount))
            }
          }
        }
      }
    }
  }

  private fun showRepayStatus(days: Int) {
    // Negative days show the a3e image. Zero and above hide it and put the count in the day view,
    // so 3 shows "3".
    if (days < 0) {
      findViewById<TextView>(R.id.aga)?.visibility = View.VISIBLE
      findViewById<TextView>(R.id.aga)?.isSelected = false
      findViewById<TextView>(R.id.aga)?.setText(R.string.a4s)
      findViewById<ImageView>(R.id.a3d)?.visibility = View.GONE
      findViewById<TextView>(R.id.af0)?.visibility = View.GONE
      findViewById<AppCompatImageView>(R.id.a3e).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.aga)?.visibility = View.GONE
      // The label's text and selected state are still set while it is hidden.
      findViewById<TextView>(R.id.aga)?.isSelected = true
      findViewById<TextView>(R.id.aga)?.text = context.getString(R.string.wk, days.toString())
      findViewById<ImageView>(R.id.a3d)?.visibility = View.VISIBLE
      findViewById<TextView>(R.id.af0)?.run {
        visibility = View.VISIBLE
        text = days.toString()
      }

      findViewById<AppCompatImageView>(R.id.a3e).visibility = View.GONE
    }
  }

  private fun startPreReduce() {
    val scaleAnimation = ScaleAnimation(
    0.85f, 1.15f, 0.85f, 1.15f,//开始和结束的缩放值
    Animation.RELATIVE_TO_SELF, 0.5f,//基于自己X轴50
    Animation.RELATIVE_TO_SELF, 0.5f)//基于自己轴50
    // Starts after 300 ms and bounces through 1200 ms cycles until cancelled; calling
    // startAnimation again replaces the running animation.
    scaleAnimation.duration = 1200
    scaleAnimation.interpolator = BounceInterpolator()
    scaleAnimation.repeatCount = Animation.INFINITE
    scaleAnimation.repeatMode = Animation.RESTART
    scaleAnimation.startOffset = 300
    findViewById<TextView>(R.id.ait).startAnimation(scaleAnimation)
  }

  fun bind(fragment: BaseFragment) {
    // ViewModelProvider returns the same instance for the same fragment, so this layout shares
    // state with that fragment.
    mViewModel = ViewModelProvider(fragment, fragment.viewModelFactory).get(
    RepayViewModel::class.java)
    initObserver()
  }
}
