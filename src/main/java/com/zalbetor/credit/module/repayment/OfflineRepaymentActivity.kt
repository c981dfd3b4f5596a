package com.zalbetor.credit.module.repayment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.view.TextViewDrawable
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus
import common.app.core.data.event.CouponEvent
import com.zalbetor.credit.util.ViewUtils
import app.widget.util.DensityUtils
import common.widget.helper.ScreenUtils
import app.text.span.builder.SpanTextBuilder
import java.util.Hashtable

/**
 * Base screen for cash-code repayment. Its page and event ids are empty, and subclasses supply
 * their own through getDotPageNumber and copyClick.
 */
abstract class OfflineRepaymentActivity : BaseDotActivity() {

    var repayType = 0
    var repayTotal = ""
    var repayDate = ""

    override fun getPageNumber(): String {
        return ""
    }

    override fun getEntryEvent(): String {
        return ""
    }

    override fun getBackEvent(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    open fun getDotPageNumber(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aq)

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

        val toolbar = findViewById<Toolbar>(R.id.a_o)
        ViewUtils.setupToolbar(this, toolbar)

        val intent = intent
        if (intent != null) {
            //set repay type & tips
            if (intent.hasExtra(KEY_REPAY_TYPE)) {
                // A missing extra keeps the type at 0. Only TYPE_PAYNET switches layouts; any
                // other value gets the OXXO layout and hint.
                repayType = intent.getIntExtra(KEY_REPAY_TYPE, TYPE_OXXO)
                if (repayType == TYPE_PAYNET) {
                    findViewById<TextView>(R.id.rb).text =
                        getString(R.string.z5)
                    findViewById<TextViewDrawable>(R.id.a05).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.p5).visibility = View.VISIBLE
                    val actionBar = supportActionBar
                    actionBar?.setTitle(R.string.a15)

                } else {
                    findViewById<TextView>(R.id.rb).text =
                        getString(R.string.z4)
                    findViewById<TextViewDrawable>(R.id.a05).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.p5).visibility = View.GONE
                    val actionBar = supportActionBar
                    actionBar?.setTitle(R.string.a14)

                    //setup hint
                    val hintParam1 = getString(R.string.t_)
                    val hintParam2 = getString(R.string.ta)
                    findViewById<TextViewDrawable>(R.id.a05).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.zz).setVisibility(View.VISIBLE)
                    val hintTextView: TextView =
                        findViewById(R.id.a05)
                    val hintBuilder = SpanTextBuilder()
                    hintBuilder.setup(this, R.string.t9, hintParam1, hintParam2)
                    hintBuilder.highlight(hintParam1, hintParam2)
                    hintBuilder.setColor(ContextCompat.getColor(this, R.color.cx))
                    hintTextView.text = hintBuilder.build()

                }
            }

            //set pay way handing charge
            val poundage = intent.getStringExtra(KEY_POUNDAGE)
            // The fee row is hidden when the extra is absent, empty or exactly "0". A value like
            // "0.00" is still shown.
            if (!poundage.isNullOrEmpty() && poundage != "0") {
                findViewById<TextView>(R.id.a07).text = poundage
            } else {
                DensityUtils.hideView(findViewById<FrameLayout>(R.id.p6));
            }

            //set total amount
            val total = intent.getStringExtra(KEY_REPAY_TOTAL)
            // Without the extra, repayTotal stays "" and the label keeps its layout text.
            if (total != null) {
                repayTotal = total
                findViewById<TextView>(R.id.a08).text = repayTotal
            }

            //set repay code
            val code = intent.getStringExtra(KEY_REPAY_CODE)
            if (code != null) {
                findViewById<TextView>(R.id.a09).text = ViewUtils.formatCode(code)

                // An empty code still sets the label but draws no barcode.
                if (code.isNotEmpty()) {
                    // Width is the screen width minus 32dp, falling back to 330dp when that is not
                    // positive.
                    var w = ScreenUtils.screenWidth(this) - DensityUtils.dpToPx(32f)
                    if (w <= 0) {
                        w = DensityUtils.dpToPx(330f)
                    }
                    // Height keeps a 4.3:1 ratio. Example: 984px wide gives 228px high.
                    val h = w.div(4.3).toInt()

                    var bmpCode: Bitmap? = null

                    //round the width down to a multiple of the barcode's module count
                    val expectHint = Code128Writer().encode(code)
                    // The width is raised to at least one pixel per module, so the rounding below
                    // never reaches 0. Example: 984px with 90 modules becomes 900px, 10px per
                    // module.
                    w = Math.max(w, expectHint.size)
                    w -= w % expectHint.size

                    if (!TextUtils.isEmpty(code) && w >= 0 && h >= 0) {
                        try {
                            val hints = Hashtable<EncodeHintType, String>()
                            if (!TextUtils.isEmpty("UTF-8")) {
                                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                            }
                            if (!TextUtils.isEmpty("H")) {
                                hints[EncodeHintType.ERROR_CORRECTION] = "H"
                            }
                            if (!TextUtils.isEmpty("0")) {
                                // Margin 0 stops the writer from adding a quiet zone inside the
                                // bitmap.
                                hints[EncodeHintType.MARGIN] = "0"
                            }
                            val bitMatrix = MultiFormatWriter().encode(
                                code,
                                BarcodeFormat.CODE_128,
                                w,
                                h,
                                hints
                            )
                            // Row-major ARGB buffer: pixel (x, y) sits at y * w + x, matching the
                            // stride passed to setPixels.
                            val pixels = IntArray(w * h)
                            for (y in 0 until h) {
                                val offset = y * w
                                for (x in 0 until w) {
                                    if (bitMatrix[x, y]) {
                                        pixels[offset + x] = Color.BLACK
                                    } else {
                                        pixels[offset + x] = Color.WHITE
                                    }
                                }
                            }
                            bmpCode = Bitmap.createBitmap(
                                w,
                                if (bitMatrix == null) 50 else bitMatrix.height,
                                Bitmap.Config.ARGB_8888
                            )
                            bmpCode.setPixels(pixels, 0, w, 0, 0, w, h)
                        } catch (e: WriterException) {
                            e.printStackTrace()
                        }

                    }

                    if (bmpCode != null) {
                        val imageView: AppCompatImageView? =
                            findViewById(R.id.ra)
                        imageView?.apply {
                            setImageBitmap(bmpCode)
                        }
                    }
                }
            }

            //受け取る
            val repayDateTemp = intent.getStringExtra(KEY_REPAY_DATE)
            if (repayDateTemp != null) {
                repayDate = repayDateTemp
            }
        }

        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.c, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Posted before super so coupon listeners refresh once this screen closes.
     */
    override fun onDestroy() {
        val couponEvent = CouponEvent("onRefresh")
        EventBus.getBus(CouponEvent::class.java).post(couponEvent)
        super.onDestroy()
    }

    open fun initView() {
        val tvCopy = findViewById<TextView>(R.id.a04)
        // copyClick runs first, then the code is copied without the spaces formatCode inserts. The
        // toast shows only when there was text.
        ViewUtils.setClickAction(tvCopy) {
            copyClick()
            //copy
            ViewUtils.copyToClipboard(
                findViewById<TextView>(R.id.a09).text.toString().replace(" ", "")
            )
            //display toast
            if (findViewById<TextView>(R.id.a09).text.isNotEmpty()) {
                ViewUtils.showToast(R.string.wh)
            }
        }
    }

    /**
     * Empty hook run on every copy tap; subclasses override it.
     */
    open fun copyClick() {
    }

    companion object {
        /**
         * These key strings match OnlineRepaymentActivity's, so one set of extras can feed either
         * screen.
         */
        const val KEY_REPAY_TYPE = "repay_type"
        const val KEY_POUNDAGE = "poundage"
        const val KEY_REPAY_TOTAL = "repay_total"
        const val KEY_REPAY_CODE = "repay_code"
        const val KEY_REPAY_DATE = "repay_date"
        const val TYPE_OXXO = 0
        const val TYPE_PAYNET = 1
    }
}
