/*
 * A vertical layout that shows a list of repayment stages, with a tappable text view that expands
 * and collapses that list. setStageList passes each new list to a StageAdapter. getMAdapter
 * creates that adapter and attaches it to the StageItemsLayout only on its first call, so every
 * later call reuses the same adapter.
 */
package com.zalbetor.credit.module.home.stage.repeat

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

import com.zalbetor.credit.module.home.first.FirstLoanViewModel
import com.zalbetor.credit.view.stage.StageItemsLayout

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import app.loan.core.ext.doOnClick
import app.credit.main.module.order.stage.adapter.StageAdapter
import app.loan.core.widget.stage.StageItem
import com.common.ext.hide
import com.common.ext.show

import kotlin.LazyThreadSafetyMode

/**
 * 循环放款用户的还款状态
 **/
class RepeatLoanStageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayoutCompat(context, attrs) {

    private val mLifecycleOwner: LifecycleOwner by lazy(LazyThreadSafetyMode.NONE) { ViewTreeLifecycleOwner.get(this)!! }

    private var mViewModel: FirstLoanViewModel? = null
    private var mAdapter: StageAdapter? = null

    init {
        inflate(context, R.layout.hs, this)
        orientation = LinearLayoutCompat.VERTICAL
        findViewById<AppCompatTextView>(R.id.agg).doOnClick {
            // The text view's selected flag is the expanded state. Each tap flips it, then shows
            // the list when the flag is set and hides it when cleared. The flag and the list's
            // visibility stay in step only from the first tap on.
            findViewById<AppCompatTextView>(R.id.agg).isSelected = !findViewById<AppCompatTextView>(R.id.agg).isSelected
            if (findViewById<AppCompatTextView>(R.id.agg).isSelected) {
                findViewById<StageItemsLayout>(R.id.ug).show()
            } else {
                findViewById<StageItemsLayout>(R.id.ug).hide()
            }
        }
    }

    /**
     * Builds the adapter on first use and attaches it to the list at that moment. This lets
     * setStageList work before any tap, and after the first call the result is always non-null.
     */
    private fun getMAdapter(): StageAdapter? {
        if (mAdapter == null) {
            val stageAdapter = StageAdapter()
            findViewById<StageItemsLayout>(R.id.ug).setAdapter(stageAdapter)
            mAdapter = stageAdapter
        }
        return mAdapter
    }

    fun setStageList(stages: List<StageItem>) {
        getMAdapter()?.run {
            replaceItems(stages)
        }
    }
}
