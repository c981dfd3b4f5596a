/*
 * Shows a vertical, collapsible list of repayment stages in a child StageItemsLayout, driven by a
 * RepayViewModel. A call to bind with a fragment or an activity gets the view model and registers
 * observers. Stage updates are sorted into a full list and a folded subset, and the view hides
 * itself when no stages arrive. Repay updates toggle a text entry and restart the view model's
 * countdown timer. notifyData then shows either list according to isExpand.
 */
package com.zalbetor.credit.module.home.stage.repayment

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner

import com.common.ext.hide
import com.common.ext.show

import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.StageItemInfo
import com.zalbetor.credit.module.home.viewmodel.RepayFinishListener
import com.zalbetor.credit.module.home.viewmodel.RepayTickListener
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel
import com.zalbetor.credit.util.countDown
import com.zalbetor.credit.util.observeData
import com.zalbetor.credit.util.setOnClick
import com.zalbetor.credit.view.stage.StageItem
import com.zalbetor.credit.view.stage.StageItemsLayout

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import java.util.ArrayList

class OrderRepayStageItemsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
	: LinearLayoutCompat(context, attrs) {

	private var mViewModel: RepayViewModel? = null

	/**
	 * Full ordered list from the last stage update; it is what notifyData shows when expanded.
	 */
	var currentList: ArrayList<StageItem>
	/**
	 * Folded subset, rebuilt as a side effect of getSortList; it holds the same item objects as
	 * currentList.
	 */
	var hideList: ArrayList<StageItem>
	var isExpand: Boolean = false
	/**
	 * Stays -1 until countdownTime emits its first value.
	 */
	var curTimeMill: Long

	/**
	 * Resolved on first use; if the view has no tree owner yet, initObserver returns without
	 * observing.
	 */
	private val mLifecycleOwner by lazy(LazyThreadSafetyMode.NONE) {
		ViewTreeLifecycleOwner.get(this)
	}

	private var mAdapter: RepayStageAdapter? = null
		get() {
			// Created on first read and attached to the child list, so later reads return the same
			// adapter.
			if (field == null)
				field = RepayStageAdapter().also { findViewById<StageItemsLayout>(R.id.a87).adapter = it }
			return field
		}

	init {
		// Inflates before any findViewById so the child views exist.
		inflate(context, R.layout.hh, this)
		orientation = VERTICAL
		curTimeMill = -1L
		currentList = arrayListOf()
		hideList = arrayListOf()
	}

	/**
	 * 获取排序过的列表
	 */
	private fun getSortList(list: List<StageItem>?): ArrayList<StageItem> {
		// Items are ordered "9", then "7"/"11", then "8"; other statuses are dropped. Example:
		// statuses [8,9,7,11] give result [9,-1,11,8] and hideList [9,-1], then the "-2" insert
		// makes them [9,-1,-2,11,8] and [9,-1,-2].
		val result = arrayListOf<StageItem>()
		// Null input returns an empty list without clearing hideList.
		if (list == null) return result
		hideList.clear()
		list.filter { it.status == "9" }.also {
			result.addAll(it)
			hideList.addAll(it)
		}
		list.filter {
			it.status == "7" ||
					it.status == "11"
		}.let {
			it.firstOrNull()?.run {
				// Rewrites the shared object, so the "-1" status appears in both result and
				// hideList.
				status = "-1"
				hideList.add(this)
			}
			result.addAll(it)
		}
		list.filter { it.status == "8" }.also { result.addAll(it) }

		// 列表长于折叠部分时，在其后插入 "-2" 条目
		if (result.size > hideList.size) {
			// The marker is only added when items remain beyond the folded part, so a list with
			// nothing to fold gets no marker.
			result.add(hideList.size, StageItem(StageItemInfo(0, 0L, 0L, "-2")).also { hideList.add(it) })
		}
		return result
	}

	private fun initObserver() {
		val viewModel = mViewModel ?: return
		val owner = mLifecycleOwner ?: return
		viewModel.stageInfo.observeData(owner) { item ->
			val list = item?.list
			// Null info and empty lists are treated alike: the whole layout is hidden.
			if (list.isNullOrEmpty()) {
				hide()
			} else {
				show()
				list.map { info -> StageItem(info) }.let {
					currentList = getSortList(it)
					mAdapter?.replaceItems(currentList)
				}
				mAdapter?.stageListener = RepayStageListener(this)
			}
		}
		viewModel.repayInfo.observeData(owner) { info ->
			if (info?.isShowTotalCodeEnter == true) {
				findViewById<AppCompatTextView>(R.id.ail).show()
				findViewById<AppCompatTextView>(R.id.ail).setOnClick(TotalCodeClickListener(info, this))
			} else {
				findViewById<AppCompatTextView>(R.id.ail).hide()
			}
			info?.reduce?.let { reduce ->
				val surplus = reduce.surplus_time
				viewModel.run {
					// Cancels the previous timer before replacing it, so repeated repay updates
					// never leave two timers running.
					countDownTimer?.cancel()
					countDownTimer = null
				}
				viewModel.countDownTimer = countDown(surplus, tickListener = RepayTickListener(viewModel),
					finishedListener = RepayFinishListener(viewModel))
			}
		}
		viewModel.countdownTime.observeData(owner) { timer ->
			curTimeMill = timer
		}
	}

	fun notifyData() {
		if (isExpand) {
			mAdapter?.replaceItems(currentList)
		} else {
			mAdapter?.replaceItems(hideList)
		}
	}

	fun bind(fragment: BaseFragment) {
		// Scoped to the fragment, so views bound to the same fragment share one RepayViewModel.
		mViewModel = ViewModelProvider(fragment, fragment.viewModelFactory).get(RepayViewModel::class.java)
		initObserver()
	}

	fun bind(activity: BaseActivity) {
		mViewModel = ViewModelProvider(activity, activity.viewModelFactory).get(RepayViewModel::class.java)
		initObserver()
	}
}
