/*
 * Shows a waiting screen that counts seconds down from the EXTRA_TIMER value. When the count
 * reaches zero, or when the abm view is clicked, it records an event, passes the
 * EXTRA_PROCESS_NODE object to toNextStep and finishes. An RxJava Flowable ticks once per second
 * and posts each remaining count into timerLiveData. The observer registered in onCreate shows
 * that count in the abi text and handles the zero case. The subscription is kept in a field so
 * that onBackPressed and onDestroy can dispose it.
 */
package com.zalbetor.credit.module.additional

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.core.common.ext.click
import app.core.common.ext.observeValue
import app.core.common.ext.setupToolbar
import app.core.common.session.toNextStep
import app.ui.util.highlightFormat
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.FillInInfoProgressImpl
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WaitCreditActivity : BaseDotActivity() {
    companion object {
        const val EXTRA_TIMER = "key_timer"
        const val EXTRA_PROCESS_NODE = "key_process_node"
    }

    private var timerSeconds = 0L
    private var processNode: FillInInfoProgressImpl? = null

    private var countdownSubscription: Disposable? = null
    private val timerLiveData = MutableLiveData<Long>()
    override fun getPageNumber(): String? = "1066"

    override fun getEntryEvent(): String = "1066-1"

    override fun getStayEvent(): String = ""

    override fun getBackEvent(): String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b7)
        setupToolbar(this, findViewById<Toolbar>(R.id.l6), R.color.bf)

        // Opaque status bar in the given color, with dark icons from API 23 on
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val systemUiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)

        // The extra must be present, because the non-null cast throws if getSerializableExtra
        // returns null.
        processNode = intent.getSerializableExtra(EXTRA_PROCESS_NODE) as FillInInfoProgressImpl
        // Defaults to 0. The countdown then emits only 0, so the screen advances and finishes
        // right after opening.
        timerSeconds = intent.getLongExtra(EXTRA_TIMER, 0)
        timerLiveData.observeValue(this) {
            findViewById<TextView>(R.id.abi)?.text = getString(R.string.a7, it)
            // Reached on the last emission only. The text has already been set to show 0 by the
            // line above.
            if (it == 0L) {
                recordDotEvent("1066-2")
                processNode?.let { pN ->
                    toNextStep(this, pN)
                }
                finish()
            }
        }
        val emphasizeTxt = getString(R.string.a8)
        val explainTxt = highlightFormat(this, R.string.a6, R.color.de, emphasizeTxt)
        findViewById<TextView>(R.id.abs)?.text = explainTxt
        // Has the same effect as reaching zero but is recorded under a different event. The
        // countdown keeps running until onDestroy disposes it.
        findViewById<TextView>(R.id.abm).click {
            recordDotEvent("1066-4")
            processNode?.let { pN ->
                toNextStep(this, pN)
            }
            finish()
        }
        createCountdownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    override fun onBackPressed() {
        recordDotEvent("1066-3")
        super.onBackPressed()
        // cancelCountdown skips a subscription that is already disposed, so the later call from
        // onDestroy does nothing.
        cancelCountdown()
    }

    // Emits the remaining seconds, from timerSeconds down to 0, once per second
    private fun createCountdownTimer() {
        val notifyTime = timerSeconds
        // intervalRange takes a count, not an end value. For timerSeconds 3 it emits 0, 1, 2, 3,
        // and the map below turns these into 3, 2, 1, 0, so both ends are shown.
        val leavingTime = timerSeconds + 1
        countdownSubscription = Flowable
            .intervalRange(
                0,
                leavingTime, 0, 1,
                TimeUnit.SECONDS
            )
            .map {
                notifyTime - it
            }
            .subscribe(
                {
                    // postValue is used because intervalRange emits on RxJava's computation
                    // scheduler by default. LiveData hands the value to the main thread.
                    timerLiveData.postValue(it)
                },
                {}
            )
    }

    private fun cancelCountdown() {
        countdownSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
