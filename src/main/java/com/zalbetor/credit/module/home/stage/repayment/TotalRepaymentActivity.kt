/*
 * Shows total-repayment details taken entirely from intent extras: the total amount, an optional
 * online account, and optional OXXO and Paynet codes. The OXXO and Paynet blocks are each a Group
 * that is shown or hidden as a whole. Each payment block is filled by the fillRepayViews
 * extension, which colors the fee inside its description, formats the code and wires a copy
 * button. When reduction info is present, the reduced total replaces the plain total, the original
 * amount is shown on a TextViewLine, and a countdown starts.
 */
package com.zalbetor.credit.module.home.stage.repayment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.common.ext.hide
import com.common.ext.show

import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.PayType
import com.zalbetor.credit.bean.rspbean.PreReduceInfo
import com.zalbetor.credit.util.copy
import com.zalbetor.credit.util.formatMoney
import com.zalbetor.credit.util.formatRepayCode
import com.zalbetor.credit.util.initToolbar
import com.zalbetor.credit.util.setOnClick
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.view.CountdownView
import com.zalbetor.credit.view.TextViewLine

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class TotalRepaymentActivity : BaseActivity() {

	/**
	 * descRes must be a format string with one argument, which receives the fee as text.
	 */
	fun PayType.fillRepayViews(
		titleView: TextView,
		payCodeView: TextView,
		copyView: View,
		descRes: Int = R.string.wp
	) {
		val fillText = baseContext.getString(descRes, repay_fee.toString())
		val spannableString = SpannableString(fillText)
		val specifyColor = ContextCompat.getColor(baseContext, R.color.cx)
		// vp is the absolute offset where the unsearched rest begins. Example: for "Pay 150 now"
		// with fee 150, index is 4 and the span covers 4 to 7.
		var vp = 0
		var rest = fillText
		try {
			arrayOf(repay_fee.toString()).run {
				forEach { text ->
					var index = rest.indexOf(text)
					if (index < 0) {
						// Ends the loop when the fee text is absent, so the description shows
						// uncolored.
						return@run
					}
					val start = vp + index
					rest = rest.substring(index + text.length)
					index = start + text.length
					spannableString.setSpan(ForegroundColorSpan(specifyColor), start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
					vp = index
				}
			}
		} catch (e: Exception) {}

		with(titleView) {
			text = spannableString
		}
		with(payCodeView) {
			text = repay_code?.formatRepayCode()
		}
		with(copyView) {
			setOnClick {
				// Spaces are removed before copying; if the code is empty, nothing is copied and
				// no toast is shown.
				val offlineCode = payCodeView.text.toString().replace(" ", "")
				if (offlineCode.isNotEmpty()) {
					offlineCode.copy()
					showToast(R.string.wh)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.b5)
		// Clears the translucent bars and lets the window draw the bar backgrounds, so the
		// statusBarColor set below takes effect.
		window.apply {
			clearFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
			addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			statusBarColor = ContextCompat.getColor(this@TotalRepaymentActivity, R.color.aq)
		}
		val toolbar = findViewById<Toolbar>(R.id.a_r)
		initToolbar(toolbar, bgRes = R.color.pf)

		// referencedIds are set in code, so show and hide on each Group toggle those three views
		// together.
		findViewById<Group>(R.id.pr).referencedIds =
			intArrayOf(R.id.ds, R.id.af3, R.id.w5)
		findViewById<Group>(R.id.ps).referencedIds =
			intArrayOf(R.id.dt, R.id.af7, R.id.w6)

		// A missing extra leaves the field empty.
		findViewById<TextView>(R.id.af4).text = this.intent.getStringExtra(KEY_TOTAL_AMOUNT) ?: ""

		intent.getStringExtra(KEY_ONLINE_ACCOUNT)?.let { onlineAccount ->
			PayType().also {
				it.repay_code = onlineAccount
				it.repay_fee = 0
			}.fillRepayViews(
				findViewById(R.id.aep),
				findViewById(R.id.aeq),
				findViewById(R.id.aer),
				descRes = R.string.wz)
		}

		// let returns Unit here, so the elvis hide runs only when the extra is absent.
		intent.getParcelableExtra<PayType>(KEY_OXXO_TOTAL)?.let { payType ->
			findViewById<Group>(R.id.pr).show()
			payType.fillRepayViews(
				findViewById(R.id.af3),
				findViewById(R.id.af2),
				findViewById(R.id.a10))
		} ?: findViewById<Group>(R.id.pr).hide()

		intent.getParcelableExtra<PayType>(KEY_PAYNET_TOTAL)?.let { payType ->
			findViewById<Group>(R.id.ps).show()
			payType.fillRepayViews(
				findViewById(R.id.af7),
				findViewById(R.id.af6),
				findViewById(R.id.a1d))
		} ?: findViewById<Group>(R.id.ps).hide()

		val reduce = intent.getSerializableExtra(KEY_REDUCE_INFO)
		// The !is check also covers null and any other serializable type; either way, the
		// reduction views stay hidden.
		if (reduce == null || reduce !is PreReduceInfo) {
			findViewById<View>(R.id.a3_)?.hide()
			findViewById<TextViewLine>(R.id.afg)?.hide()
		} else {
			findViewById<View>(R.id.a3_).apply {
				show()
				findViewById<TextView>(R.id.a24)
					.text = this@TotalRepaymentActivity.resources.getString(R.string.ws, reduce.reduce_total_unpaid_amount)
				findViewById<CountdownView>(R.id.a2z).setDownMill(reduce.surplus_time)
				findViewById<CountdownView>(R.id.a2z).startCountDown()
			}
			findViewById<TextView>(R.id.af4)?.run {
				// The reduced amount overwrites the total shown from KEY_TOTAL_AMOUNT.
				text = reduce.reduce_total_unpaid_amount.formatMoney()
			}
			findViewById<TextViewLine>(R.id.afg)?.run {
				show()
			}
			findViewById<TextViewLine>(R.id.afg)?.run {
				// Shows the unreduced total next to the reduced one.
				text = reduce.unpaid_total_amount.formatMoney()
			}
			// The finish listener receives this activity.
			findViewById<View>(R.id.a3_).findViewById<CountdownView>(R.id.a2z).setCountDownFinish(
				CountdownFinishListener(this))
		}
	}

	/**
	 * Extra keys that callers must use to pass data when starting this activity.
	 */
	companion object {
		const val KEY_TOTAL_AMOUNT = "total_amount"
		const val KEY_OXXO_TOTAL = "oxxo_total"
		const val KEY_PAYNET_TOTAL = "paynet_total"
		const val KEY_ONLINE_ACCOUNT = "online_account"
		const val KEY_REDUCE_INFO = "reduce_info"
	}
}
