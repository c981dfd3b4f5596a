/*
 * Hosts one of several fragments, chosen by the integer FROM extra of the launching intent, inside
 * the container whose id getFragmentViewId reports. onCreate inflates the layout, sets up the
 * toolbar and an opaque status bar, and fills the aag TextView with highlighted text. It then
 * reads FROM and, for each known value, sets the toolbar title through setCurrentTitle and passes
 * a freshly instantiated fragment to replaceFragment. Some branches hide the aag text or call
 * explain() on it before the fragment is placed.
 */
package com.zalbetor.credit.module.additional

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.common.ext.setupToolbar
import app.ui.util.explain
import app.common.ext.highlightText
import com.zalbetor.credit.base.BaseFragmentActivity
import com.zalbetor.credit.module.additional.fragment.BindContactFragment
import com.zalbetor.credit.module.additional.fragment.BindEmailFragment
import com.zalbetor.credit.module.additional.fragment.BindPhoneFragment
import com.zalbetor.credit.module.additional.fragment.FBAutoBindFragment
import com.zalbetor.credit.module.additional.fragment.FBInfoFragment
import com.zalbetor.credit.module.additional.fragment.MatiPhoneFragment
import com.zalbetor.credit.module.bankflow.BindBankFlowFragment
import com.zalbetor.credit.module.salary.BindSalaryFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class AdditionalDetailActivity : BaseFragmentActivity() {
    companion object {

        const val COMPLETED = "completed"
        // from
        //		1-facebook info
        //		2-phone
        //		3-facebook auto bind
        //		5-email
        //		6-phonebook 通訊錄
        //		7-公司資料
        //		8-apk account bank
        //		10-mati phone
        val FROM = "from"
        /**
         * Values of the FROM extra. The when in onCreate matches the same numbers as literals, and
         * there is no branch there for FB_AUTO_UNBIND (4) or ANSWERSHEET (9).
         */
        val FACEBOOK_INFO = 1
        val BIND_PHONE = 2
        val FB_AUTO_BIND = 3
        val FB_AUTO_UNBIND = 4
        val BIND_EMAIL = 5
        val BIND_CONTACT = 6
        val BIND_SALARY = 7
        val BIND_BANK_FLOW = 8
        val ANSWERSHEET = 9
        val MATI_PHONE = 10
    }
    /**
     * Fragment container view id handed to BaseFragmentActivity; it names a view in the layout
     * inflated in onCreate.
     */
    override fun getFragmentViewId(): Int {
        return R.id.a4f
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        setupToolbar(this, findViewById<Toolbar>(R.id.dy), R.color.pf, R.color.aq)

        // Opaque status bar in the given color, with dark icons from API 23 on
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        val systemUiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // statusBarColor below only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // the translucent flags cleared, which is why both steps come before the color is
        // assigned.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.aq)

        // The text is built for every FROM value, but branches 3, 7 and 8 hide the view that shows
        // it, and branch 10 calls explain() on it instead.
        val explain = highlightText(this, getString(R.string.a5), R.color.cx, "60%")
        findViewById<TextView>(R.id.aag)?.text = explain
        intent.run {
            // A missing FROM extra reads as 0, which matches no branch, so no fragment is placed
            // and this method sets no title. The same holds for 4, 9 and any other unlisted value.
            val from = getIntExtra(FROM, 0)
            getBooleanExtra(COMPLETED, false)
            when (from) {
                1 -> {
                    setCurrentTitle(R.string.id)
                    // Each branch creates a new instance by class name with no arguments. onCreate
                    // does not look at savedInstanceState, so this runs on every creation,
                    // including a recreation.
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, FBInfoFragment::class.java.name, null) as FBInfoFragment)
                }
                2 -> {
                    setCurrentTitle(R.string.jx)
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, BindPhoneFragment::class.java.name, null) as BindPhoneFragment)
                }

                3 -> {
                    setCurrentTitle(R.string.id)
                    findViewById<TextView>(R.id.aag)?.visibility = View.GONE
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, FBAutoBindFragment::class.java.name, null) as FBAutoBindFragment)
                }
                5 -> {
                    setCurrentTitle(R.string.a4)
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, BindEmailFragment::class.java.name, null) as BindEmailFragment)
                }
                6 -> {
                    setCurrentTitle(R.string.a0x)
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, BindContactFragment::class.java.name, null) as BindContactFragment)
                }
                7 -> {
                    setCurrentTitle(R.string.ad)
                    findViewById<TextView>(R.id.aag)?.visibility = View.GONE
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, BindSalaryFragment::class.java.name, null) as BindSalaryFragment)
                }
                8 -> {
                    setCurrentTitle(R.string.b7)
                    findViewById<TextView>(R.id.aag)?.visibility = View.GONE
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, BindBankFlowFragment::class.java.name, null) as BindBankFlowFragment)
                }
                10 -> {
                    setCurrentTitle(R.string.ac)
                    findViewById<TextView>(R.id.aag)?.explain()
                    replaceFragment(Fragment.instantiate(this@AdditionalDetailActivity, MatiPhoneFragment::class.java.name, null) as MatiPhoneFragment)
                }
            }
        }
    }

    /**
     * Looks the toolbar up again by id with a safe call, so nothing happens if the dy Toolbar is
     * absent from the current layout.
     */
    fun setCurrentTitle(@StringRes titleId: Int) {
        findViewById<Toolbar>(R.id.dy)?.title = getString(titleId)
    }
}
