/*
 * Shows a confirmation screen with the loan amount from the user session and a countdown to a
 * deadline stored in shared preferences. onViewCreated attaches a finish listener to the countdown
 * view and then calls updateCountdown. onRefresh calls updateCountdown again after the base
 * refresh, which rereads the deadline and restarts the timer from the remaining time whenever that
 * is positive.
 */
package com.zalbetor.credit.module.home.loan

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.credit.core.ui.home.loan.FakeConfirmCountdownListener
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils
import app.common.base.prefs.SharedPrefs
import com.zalbetor.credit.bean.rspbean.FakeConfirmInfo
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.CountdownView
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.mexico.loan.view.BoldTextView

class FakeConfirmLoanFragment : BaseHomeFragment() {
  override fun contentView(): View {
    return View.inflate(getSupportContext(), R.layout
        .dr, null)
  }

  override fun getToolbar(): ToolbarLayout? {
    return this.view?.findViewById<ToolbarLayout>(R.id.a_e)
  }

  fun updateCountdown(): Unit {
    // Shown as "0" when the session has no record or its loan value is null.
    var loan_amount = "0"
    val fakeConfirmInfo: FakeConfirmInfo? = UserSession.getInstance().getFake_disburse()
    if (fakeConfirmInfo != null) {
      val str = fakeConfirmInfo.getLoan()
      if (str != null) loan_amount = str
    }
    val tvQuotaLimit_cg: BoldTextView? =
        view?.findViewById<BoldTextView>(R.id.aai)
    tvQuotaLimit_cg?.setText(ViewUtils.formatMoney(loan_amount))
    // Time left until the stored deadline, never below zero
    val leftMillis = (
        SharedPrefs.getLong("fake_confirm_countdown_time", System.currentTimeMillis()) -
            System.currentTimeMillis()).coerceAtLeast(0L)
    // With no stored deadline the default is the current time, which gives 0. In that case, as
    // with a past deadline, the countdown view is left as it was. Example: a deadline 90,000 ms
    // ahead sets and starts a 90,000 ms countdown.
    if (leftMillis > 0) {
      val countdown: CountdownView? = view?.findViewById<CountdownView>(R.id.gx)
      if (countdown != null) {
        // Stop, set and start run in that order so that a repeated update begins again from the
        // newly computed remainder.
        countdown.stopCountDown()
      }
      val countdownToSet: CountdownView? = view?.findViewById<CountdownView>(R.id.gx)
      if (countdownToSet != null) {
        countdownToSet.setDownMill(leftMillis)
      }
      val countdownToStart: CountdownView? = view?.findViewById<CountdownView>(R.id.gx)
      if (countdownToStart != null) {
        countdownToStart.startCountDown()
      }
    }
  }

  override fun notifyiconChange() {
    view?.findViewById<ToolbarLayout>(R.id.qh)?.setRightImage(R.drawable.d1)
  }

  override fun getPageNumber(): String {
    return "1018"
  }

  override fun getEntryEvent(): String {
    return "1018-1"
  }

  override fun getStayEvent(): String {
    return "1018-2"
  }

  override fun onPullToRefresh(): Unit {
    // Only reloads account info here; the amount and countdown are reread in onRefresh.
    refreshAccountInfo()
  }

  override fun onRefresh(): Unit {
    super.onRefresh()
    updateCountdown()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
    super.onViewCreated(view, savedInstanceState)
    setAndShowNofifyIcon(R.drawable.d4)
    val ivFakeGif: AppCompatImageView? = getView()?.findViewById<AppCompatImageView>(R.id.bj)
    ivFakeGif?.setAlpha(0.7f)

    // The finish listener is attached before updateCountdown starts the timer. The non-null
    // assertion relies on onViewCreated running after the view exists.
    getView()!!.findViewById<CountdownView>(R.id.gx)
        .apply({ setCountDownFinish(FakeConfirmCountdownListener(this@FakeConfirmLoanFragment)) })
    updateCountdown()
  }

  public override fun needScrollView(): Boolean {
    return false
  }
}
