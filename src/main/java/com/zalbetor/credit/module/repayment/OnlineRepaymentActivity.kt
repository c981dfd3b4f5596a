package com.zalbetor.credit.module.repayment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.view.AccountItemLayout
import com.zalbetor.credit.view.RepayItemLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus
import common.app.core.data.event.CouponEvent
import com.zalbetor.credit.util.ViewUtils

class OnlineRepaymentActivity : BaseDotActivity(), View.OnClickListener {

    override fun getPageNumber(): String {
        return "1030"
    }

    override fun getEntryEvent(): String {
        return "1030-1"
    }

    override fun getBackEvent(): String {
        return "1030-5"
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ar)

        //set status bar color
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        val uiFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = ContextCompat.getColor(this, R.color.pg)

        val toolbar = findViewById<Toolbar>(R.id.a_p)
        ViewUtils.setupToolbar(this, toolbar)

        val intent = intent
        if (intent != null) {
            // Missing extras become "" so the formatting calls never get null.
            val poundage = intent.getStringExtra(KEY_POUNDAGE) ?: ""
            val total = intent.getStringExtra(KEY_REPAY_TOTAL) ?: ""
            val code = intent.getStringExtra(KEY_REPAY_CODE) ?: ""

            findViewById<RepayItemLayout>(R.id.a0d).setRightText(ViewUtils.formatMoney(poundage))
            findViewById<RepayItemLayout>(R.id.a0e).setRightText(ViewUtils.formatMoney(total))
            findViewById<TextView>(R.id.a0m).text = ViewUtils.formatCode(code)

        }

        ViewUtils.setClickListener(findViewById<TextView>(R.id.a0p), this)

        //whatsapp
        ViewUtils.setClickListener(findViewById<AccountItemLayout>(R.id.a0g), this)
        ViewUtils.setClickListener(findViewById<AccountItemLayout>(R.id.a0f), this)
        findViewById<AccountItemLayout>(R.id.a0f).setRightText(ViewUtils.getTelephone())
        // A stored value of "0" means no WhatsApp number, so that row is hidden.
        findViewById<AccountItemLayout>(R.id.a0g).visibility =
            if (ViewUtils.getWhatsapp() == "0") View.GONE else View.VISIBLE

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.d, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        val couponEvent = CouponEvent("onRefresh")
        EventBus.getBus(CouponEvent::class.java).post(couponEvent)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.a0i -> {
                val intent = Intent(this, RepaymentExplainActivity::class.java)
                // TYPE_BBVA selects the online explanation in RepaymentExplainActivity.
                intent.putExtra(RepaymentExplainActivity.KEY_TYPE, RepaymentExplainActivity.TYPE_BBVA)
                ViewUtils.jumpTo(this, RepaymentExplainActivity::class.java, intent)
            }
        }

        // The super result is returned even after this item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.a0f -> {
                    try {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        // Any failure, such as no dialer app, is swallowed.
                        val data = Uri.parse("tel:${ViewUtils.getTelephone()}".trim())
                        val intent =
                            Intent(Intent.ACTION_DIAL, data)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } catch (e: Exception) {
                        /*ignored*/
                    }
                }
                R.id.a0g -> {
                    // The stored number is prefixed with 52 before it goes into the link.
                    val text = "https://api.whatsapp.com/send?phone=52" + ViewUtils.getWhatsapp()
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_VIEW
                    sendIntent.data = Uri.parse(text)
                    sendIntent.setPackage("com.whatsapp")
                    // Without the app installed, this shows a toast instead of starting an
                    // unresolvable intent.
                    if (sendIntent.resolveActivity(packageManager) != null) {
                        val shareIntent = Intent.createChooser(sendIntent, "")
                        startActivityForResult(shareIntent, 0)
                    } else {
                        ViewUtils.showToast(R.string.a1b)
                    }
                }
                R.id.a0p -> {
                    //copy
                    val code = this@OnlineRepaymentActivity.findViewById<TextView>(R.id.a0m)
                        .text.toString().replace(" ", "")
                    // The spaces added by formatCode are removed before checking and copying.
                    // Nothing is copied or toasted when the code is blank.
                    if (ViewUtils.hasContent(code)) {
                        ViewUtils.copyToClipboard(code)
                        //display toast
                        ViewUtils.showToast(R.string.wh)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Same key strings as OfflineRepaymentActivity.
         */
        const val KEY_POUNDAGE = "poundage"
        const val KEY_REPAY_TOTAL = "repay_total"
        const val KEY_REPAY_CODE = "repay_code"
    }
}
