/*
 * Shows the repayment header for staged loans: it inflates its layout, and once bound to a
 * fragment it observes a RepayViewModel and fills in the unpaid amounts, an overdue or days-left
 * badge and an optional pre-reduce block with a countdown. bind must come first, because it sets
 * the view model that initObserver needs, and the view-tree lifecycle owner must be found when the
 * observers are registered. Both observers write to the amount field ae4, so the one that runs
 * last decides the text shown.
 */
package com.zalbetor.credit.module.home.repayment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.common.ext.dp
import app.common.ext.gone
import app.common.ext.visible
import app.credit.core.module.home.callback.CountdownFinishListener
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel
import com.zalbetor.credit.util.formatMoney
import com.zalbetor.credit.util.observeData
import app.text.span.builder.SpanTextBuilder
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.module.home.stage.repayment.OrderRepayStageItemsLayout
import com.zalbetor.credit.view.CountdownView
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.math.abs

class StageRepayTopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Looked up only once, on first access inside initObserver. The result is kept even when it is
     * null, so a lookup made before the view has an owner disables the observers for good.
     */
    private val mLifecycleOwner: LifecycleOwner? by lazy(LazyThreadSafetyMode.NONE) { this.findViewTreeLifecycleOwner() }

    private var mViewModel: RepayViewModel? = null

    init {
        inflate(context, R.layout.hi, this)
    }

    private fun initObserver() {
        // If either the view model or the owner is missing, no observer is registered and the view
        // keeps its inflated state.
        val viewModel = mViewModel ?: return
        val owner = mLifecycleOwner ?: return
        viewModel.repayStageInfo.observeData(owner) { repayStageInfo ->
            if (repayStageInfo?.list.isNullOrEmpty()) {
                gone()
            } else {
                visible()
                // A null curr_unpaid_amount is shown as a formatted "0".
                findViewById<TextView>(R.id.ae4).text =
                    context.getString(
                        R.string.k0,
                        (repayStageInfo?.curr_unpaid_amount ?: "0").formatMoney()
                    )
            }
        }
        viewModel.repayInfo.observeData(owner) { repayInfo ->
            repayInfo?.let {
                findViewById<TextView>(R.id.aho).text =
                    context.getString(R.string.k0, (it.unpaid_amount ?: "0").formatMoney())
                showRepayStatus(it.repay_time_left_days)

                // The pre-reduce branch puts the reduced amount in ae4, which replaces the staged
                // amount set above, and puts the full unpaid_amount in afx.
                if (it.isShowSingleOrCurPreReduce) {
                    findViewById<TextViewLine>(R.id.afx).visible()
                    findViewById<Space>(R.id.a7e).gone()
                    it.preReduce?.let { preReduceInfo ->
                        findViewById<TextView>(R.id.ae4).text =
                            context.getString(
                                R.string.k0,
                                preReduceInfo.reduce_unpaid_amount.toString().formatMoney()
                            )
                        findViewById<TextViewLine>(R.id.afx).text =
                            preReduceInfo.unpaid_amount.toString().formatMoney()
                        findViewById<View>(R.id.a3_).visible()
                        findViewById<View>(R.id.a3_)?.findViewById<TextView>(R.id.a24)?.text =
                            context.getString(
                                R.string.wa,
                                preReduceInfo.reduce_unpaid_amount.toString()
                            )
                        // The countdown starts from surplus_time, and its finish listener is built
                        // around the same view model.
                        findViewById<View>(R.id.a3_).findViewById<CountdownView>(R.id.a2z).apply {
                            setCountDownFinish(CountdownFinishListener(viewModel))
                            setDownMill(preReduceInfo.surplus_time)
                            startCountDown()
                        }
                    }
                } else if (findViewById<View>(R.id.a3_) == null) {
                    return@observeData
                } else {
                    findViewById<TextViewLine>(R.id.afx).gone()
                    findViewById<View>(R.id.a3_).gone()
                    findViewById<Space>(R.id.a7e).visible()
                }
            }
        }
    }

    private fun showRepayStatus(days: Int) {
        // A negative day count means overdue. For example, -3 gives "3" with the plural string
        // a4u, and -1 gives "1" with a4t.
        if (days < 0) { //逾期
            findViewById<AppCompatTextView>(R.id.ag8).setBackgroundResource(R.drawable.pf)
            val overdueDays = abs(days).toString()
            val text = if (abs(days) == 1) {
                context.getString(R.string.a4t, overdueDays)
            } else {
                context.getString(R.string.a4u, overdueDays)
            }
            findViewById<TextView>(R.id.ag8).text =
                SpanTextBuilder().apply {
                    setText(text)
                    setHighlightText(overdueDays)
                    // 18 is converted from dp to whole pixels before it is used as the highlight
                    // size.
                    setTextSize(18f.dp.toInt())
                    build()
                }.getSpannable()
        } else { //剩余时间
            findViewById<AppCompatTextView>(R.id.ag8).setBackgroundResource(R.drawable.pe)
            // Wrapping the days in backspace characters, for example 5 becoming "\b5\b", lets the
            // same string be found again as the highlight.
            val text = "\b${days}\b"
            findViewById<TextView>(R.id.ag8).text =
                SpanTextBuilder().apply {
                    setFormatText(context, R.string.wk, text)
                    setHighlightText(text)
                    setTextSize(18f.dp.toInt())
                    build()
                }.getSpannable()
        }
    }

    /**
     * Takes the view model from the fragment's scope, so it is shared with anything else that asks
     * the same fragment. It also binds the child items layout with that fragment before the
     * observers start.
     */
    fun bind(fragment: BaseFragment) {
        mViewModel =
            ViewModelProviders.of(fragment, fragment.viewModelFactory).get(RepayViewModel::class.java)
        findViewById<OrderRepayStageItemsLayout>(R.id.a0v).bind(fragment)
        initObserver()
    }
}
