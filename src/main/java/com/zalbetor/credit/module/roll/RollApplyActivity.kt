/*
 * Shows a roll application screen where the user picks a product from a popup list, types an
 * amount in a dialog, and submits an application. loadRollInfo requests roll info for a product id
 * and amount, with viewModel.rollInfo as the target, and RollInfoObserver watches that result. The
 * companion's setProducts and setChosen fill the product list, the current choice and the amount
 * cap from outside the class. Submitting sends selectedId and amount with viewModel.applyResult as
 * the target, and ProductSelectListener watches that result. onCreate binds the view model and
 * registers both observers before it starts the first load with empty product id and amount.
 */
package com.zalbetor.credit.module.roll

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.credit.core.dialog.DialogOkListener
import app.credit.core.dialog.RollInputDialog
import app.credit.core.module.roll.ApplyResultCallback
import app.credit.core.module.roll.DialogClickListener
import app.credit.core.module.roll.ProductSelectListener
import app.credit.core.module.roll.ResultServerTimeRequest
import app.credit.core.module.roll.RollApplyViewModel
import app.credit.core.module.roll.RollInfoCallback
import app.credit.core.module.roll.RollInfoObserver
import app.credit.core.module.roll.RollInfoRequest
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.ViewUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.SafeEditText
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import java.util.LinkedHashMap

class RollApplyActivity : BaseDotActivity(), View.OnClickListener,
    MessageListPopWindow.PopItemSelectListener {

    /**
     * Amount to pay now, set through setChosen. Submit sends it as text, and the input dialog
     * shows it as its starting value.
     */
    private var amount = 0
    /**
     * Cap for typed amounts in loadAmount; it stays 100000 until setChosen replaces it.
     */
    private var maxAmount = 100000
    /**
     * Stays null until a product is chosen; submit and reloads send "" in that case.
     */
    private var selectedId: String? = null
    private var selectedIndex: Int = -1
    /**
     * Maps product label to id, in insertion order. It is used to turn the label picked in the
     * popup back into an id.
     */
    private val selectionMap = LinkedHashMap<String, String>()
    /**
     * Labels shown by the popup, in the same order as selectionMap's keys.
     */
    private val items: MutableList<String> = arrayListOf()
    val viewModel: RollApplyViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(RollApplyViewModel::class.java)
    }
    private val messagePopWindow: MessageListPopWindow by lazy {
        MessageListPopWindow(this)
    }

    /**
     * type carries the product id and mount the amount as text. The first call from onCreate
     * passes "" for both. The loading indicator is started before the request is sent.
     */
    fun loadRollInfo(type: String, mount: String) {
        viewModel.startLoading()
        viewModel.request(
            viewModel.rollInfo,
            RequestBuilder.build(
                RspRollInfo::class.java,
                RollInfoRequest(type, mount, viewModel.repository)
            ),
            RollInfoCallback(viewModel)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends the current product id, or "" if none is chosen, together with the amount as
            // decimal text.
            R.id.agq -> {
                //do submit
                val id = selectedId ?: ""
                val amountText = amount.toString()
                viewModel.startLoading()
                viewModel.request(
                    viewModel.applyResult,
                    RequestBuilder.build(
                        ResultServerTime::class.java,
                        ResultServerTimeRequest(id, amountText, viewModel.repository)
                    ),
                    ApplyResultCallback(viewModel)
                )
            }
            R.id.aby -> {
                //edit content
                val rollInputDialog = RollInputDialog(this)

                // Prefills the amount and puts the cursor at its end; for example, amount 2500
                // gives the text "2500" and selection 4.
                rollInputDialog.findViewById<SafeEditText?>(R.id.nl)?.setText(amount.toString())
                rollInputDialog.findViewById<SafeEditText?>(R.id.nl)
                    ?.setSelection(amount.toString().length)
                // The dialog's ago view handles the confirm click through DialogOkListener, which
                // wraps a DialogClickListener built on this activity and the dialog itself.
                val listener = DialogClickListener(this)
                val dialogOkListener = DialogOkListener(listener, rollInputDialog)
                ViewUtils.setOnClick(rollInputDialog.findViewById<TextView>(R.id.ago), dialogOkListener)
                rollInputDialog.show()
            }
            R.id.fr -> {
                // Tag 21 is what onItemCallback matches to route the pick back. The anchor is the
                // BaseInfoView's textView, or the view itself when that is null.
                messagePopWindow.showList(
                    items,
                    21,
                    findViewById<BaseInfoView>(R.id.fr).textView
                        ?: findViewById<BaseInfoView>(R.id.fr),
                    findViewById<BaseInfoView>(R.id.fr).viewTextForShow
                )
            }
        }
    }

    override fun getPageNumber(): String {
        return ""
    }

    override fun getEntryEvent(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b1)
        var toolbar = findViewById<Toolbar>(R.id.a4o)
        ViewUtils.initToolbar(this, toolbar)
        // Status bar drawn by the app; dark status bar icons from M on
        val window = window
        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // statusBarColor set below be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        var decorView = window.decorView
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get
        // layout-stable alone.
        var systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = systemUiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)
        // The view model is bound and both observers are registered before loadRollInfo starts the
        // first request.
        bindViewModel(viewModel)
        viewModel.rollInfo.observe(this, RollInfoObserver(this))
        viewModel.applyResult.observe(this, ProductSelectListener(this))
        loadRollInfo("", "")
        findViewById<TextView>(R.id.agq)?.isSelected = true
        findViewById<TextView>(R.id.agq)?.let { ViewUtils.setClickListener(it, this@RollApplyActivity) }
        findViewById<TextViewLine>(R.id.aby)?.let { ViewUtils.setClickListener(it, this) }
        findViewById<BaseInfoView>(R.id.fr)?.let { ViewUtils.setClickListener(it, this) }
        // Without this callback, popup picks would never reach onItemCallback.
        messagePopWindow.setItemCallback(this)
    }

    override fun onItemCallback(data: String?, tag: Int, position: Int) {
        when (tag) {
            21 -> {
                findViewById<BaseInfoView>(R.id.fr)?.setViewText(data ?: "")
                // A label missing from the map, or null, gives an empty id. For example, with map
                // {"A" to "7"}, picking "A" sets selectedId to "7" and reloads with ("7", "").
                selectedId = if (selectionMap.containsKey(data)) selectionMap[data] else ""
                loadRollInfo(selectedId ?: "", "")
            }
        }
    }

    override fun getStayEvent(): String {
        return ""
    }

    companion object {
        const val ZERO_CONSTANT = 0

        /** The offer's products (label to id), for RollInfoObserver; the fields stay private. */
        internal fun setProducts(activity: RollApplyActivity, products: Map<String, String>) = with(activity) {
            // Both the list and the map are cleared first, so products from an earlier response do
            // not remain.
            items.clear()
            items.addAll(products.keys)
            selectionMap.clear()
            selectionMap.putAll(products)
        }

        /** The chosen product with the amount to pay now and the most that may be paid. */
        internal fun setChosen(activity: RollApplyActivity, id: String?, amount: Int, maxAmount: Int) {
            // Values are stored as given, with no range check. Later submits and amount caps use
            // them.
            activity.selectedId = id
            activity.amount = amount
            activity.maxAmount = maxAmount
        }

        /** A typed amount (DialogClickListener), at most the unpaid amount, priced for the chosen product. */
        internal fun loadAmount(activity: RollApplyActivity, value: Int) =
            activity.loadRollInfo(activity.selectedId ?: "", minOf(value, activity.maxAmount).toString())
    }


    override fun getBackEvent(): String {
        return ""
    }
}
