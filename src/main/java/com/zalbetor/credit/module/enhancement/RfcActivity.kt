/*
 * Collects an RFC code and either submits it or skips it through RfcViewModel. onCreate sets up a
 * light status bar and prefills a40 from the stored identity. It also limits the a3z suffix field
 * to three filtered characters and wires up the text watcher, the submit listener and the rfcInfo
 * observer, all of which call back into this activity. doSubmit builds the code from both fields
 * and checks it before handing it to the view model. rfcUPloadSuccess and rfcOnBack report the
 * outcome as NipVerifyEvent values, which RefusedCreditFragment turns into its panel state.
 */
package com.zalbetor.credit.module.enhancement

import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus
import com.zalbetor.credit.manager.Navigator
import common.app.core.util.RfcCharFilter
import common.app.core.page.rfc.RfcInfoObserver
import common.app.core.page.rfc.RfcTextWatcher
import common.app.core.page.rfc.RfcViewModel
import common.app.core.page.rfc.SubmitClickListener
import common.app.core.page.credit.event.NipVerifyEvent
import com.zalbetor.credit.util.ViewUtils
import app.util.InputChecker
import com.zalbetor.credit.user.UserSession
import common.text.mask.MaskTransformation

/**
 * 上传RFC 界面
 */
open class RfcActivity : BaseDotActivity() {
    open fun doSubmitDot() {}

    /**
     * Built on first access, which happens in onCreate, using the activity's viewModelFactory;
     * later accesses reuse that instance.
     */
    val viewModel: RfcViewModel by lazy { androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(RfcViewModel::class.java) }
    override fun getEntryEvent(): String = ""
    override fun getBackEvent(): String = ""
    override fun getStayEvent(): String = ""
    override fun getPageNumber(): String = ""

    override fun onBackPressed() {
        // Posts interrupt before the default back handling closes the screen, so the fragment
        // shows the interrupted look.
        rfcOnBack()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.az)
        ViewUtils.setupToolbar(this, findViewById<Toolbar>(R.id.a44))
        //修改statusbar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The light status bar flag exists only from API 23, so older versions get just the
        // stable-layout flag.
        val uiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)
        // Caps the suffix at three characters and also passes input through RfcCharFilter;
        // assigning filters replaces any that the layout declared.
        findViewById<AppCompatEditText>(R.id.a3z)?.filters = ArrayList<InputFilter>().apply {
            add(InputFilter.LengthFilter(3))
            add(RfcCharFilter)
        }.toTypedArray()
        findViewById<AppCompatEditText>(R.id.a3z)?.transformationMethod =  MaskTransformation()
        findViewById<AppCompatEditText>(R.id.a40)?.transformationMethod =  MaskTransformation()
        findViewById<AppCompatEditText>(R.id.a3z).addTextChangedListener(RfcTextWatcher(this))
        setRfcBefore()
        ViewUtils.setOnSingleClick(findViewById<TextView>(R.id.a45), SubmitClickListener(this))
        viewModel.apply {
            bindViewModel(this)
            ViewUtils.observe(rfcInfo, this@RfcActivity, RfcInfoObserver(this@RfcActivity))
        }
    }

    /**
     * 构建跳过或者提交的请求
     */
    fun doSubmit(times:Int) {
        // SKIP submits an empty code without validation; any other times value goes through the
        // build and check below.
        if (times == SKIP) {
            viewModel.submit(times, "")
        } else {
            val rfcSuffix = findViewById<AppCompatEditText>(R.id.a3z).text.toString()
            // The code is the a40 text with dashes removed, followed by the suffix; for example,
            // ABCD-123456 plus XYZ gives ABCD123456XYZ. An empty suffix yields an empty code,
            // which still has to pass the check.
            val rfc = if (rfcSuffix.isNotEmpty()) findViewById<AppCompatEditText>(R.id.a40)?.text.toString().replace("-", "") + rfcSuffix else ""
            // The check runs on the normalized text, but rfc is submitted as built.
            if (!InputChecker.isValid(InputChecker.normalize(rfc))) {
                // When the check fails, the error text is shown and nothing is submitted.
                findViewById<TextView>(R.id.a3y)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.a3y)?.text = getString(R.string.iu)
                return
            }
            viewModel.submit(times, rfc)
        }
    }

    /**
     * Back interrupt
     */
    open fun rfcOnBack() {
        EventBus.forClass(NipVerifyEvent::class.java).postValue(NipVerifyEvent("interrupt"))
    }

    open fun rfcUPloadSuccess(data: ResultRfcInfo) {
        // Only an explicit false sends the user to the credit application; true or null posts
        // success instead, and the screen closes in both cases.
        if (UserSession.current().account_profile?.credit_info?.isAlreadyAuth == false){
            Navigator.toCreditApply(this)
        } else {
            EventBus.forClass(NipVerifyEvent::class.java).postValue(NipVerifyEvent("success"))
        }
        finish()
    }

    open fun setRfcBefore() {
        // Dashes are stripped and a longer value is cut to its first 10 characters, so a
        // 12-character identity keeps characters 0 to 9; values of 10 or fewer characters, and
        // null, are set unchanged.
        val identity = UserSession.current().account_profile?.identity_info?.identity?.replace("-", "")
        if (identity != null && identity.length > 10) {
            findViewById<AppCompatEditText>(R.id.a40)?.let {
                it.setText(identity.substring(0, 10))
            }
        } else {
            findViewById<AppCompatEditText>(R.id.a40)?.setText(identity)
        }

    }

    companion object {
        /**
         * Values for the times argument of doSubmit, which the view model receives along with the
         * code.
         */
        const val SKIP = 0x01
        const val DONOTSKIP = 0x02
    }
}
