/*
 * Builds a loan payout form in which the user picks a payment channel and a bank, then enters an
 * account number in a sub-view that depends on the chosen channel. The available channels come
 * from two resource arrays, filtered by a saved payment type; picking one swaps either a clabe
 * view or a bank number view into the container, and that active view then handles the account
 * number methods of MethodViewHost. Bank name, bank code (kept as the view tag) and bank prefix
 * live in this class and are pushed into whichever sub-view is active. A separate dialog shows the
 * details of a non-own bank account and gets an upload action from the caller.
 */
package com.zalbetor.credit.view.method

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.bean.rspbean.PaymentInfo
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.TextViewLine
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.app.base.widget.method.MethodViewHost
import com.zalbetor.credit.util.ViewUtils
import lib.loan.core.dialog.NotSelfBankDialog
import lib.loan.core.dialog.UploadClickAction
import com.zalbetor.credit.utils.ViewStateUtils
import app.widget.util.DensityUtils
import common.widget.helper.ScreenUtils
import com.base.util.JsonUtils
import com.base.lib.prefs.BooleanPrefs

class LoanMethodView : LinearLayout, MethodViewHost, MessageListPopWindow.OnItemCallback {
    private var enable: Boolean = true
    /**
     * Selected channel; -1 means none chosen yet, which isEmpty and checkEmptyError treat as an
     * unfilled form.
     */
    private var mCurrMethod: Int = -1

    // Channel key -> channel name, filtered by the payment types saved in preferences
    private val mChannelData : Map<Int, String> by lazy {
        // The flags array holds the display names and the values array holds the numeric keys,
        // matched by index, so both arrays need the same length and every value must parse as an
        // Int.
        val flags = LoanApplication.getAppContext().resources.getStringArray(R.array.channel_flag_arr)
        val values = LoanApplication.getAppContext().resources.getStringArray(R.array.channel_value_arr)

        val map = mutableMapOf<Int,String>()
        for (i in flags.indices) {
            val flag = flags[i]
            map[values[i].toInt()] = flag
        }

        val json = BooleanPrefs.getString("payment_type", "")
        var info = if (ViewUtils.isNotEmpty(json)) {
            JsonUtils.fromJson(json, PaymentInfo::class.java) ?: PaymentInfo()
        } else {
            PaymentInfo()
        }
        if (!info.bank_card){
            map.remove(2)
        }
        // The size check means key 1 is not removed when it is the only entry left.
        if (!info.clabe && map.size > 1){
            map.remove(1)
        }
        map
    }

    private val msgPopUpWindow: MessageListPopWindow by lazy {
        MessageListPopWindow(context)
    }

    private val mClabeView: MethodClabeView by lazy {
        MethodClabeView(context)
    }

    private val mOldBankView: MethodBankNoView by lazy {
        MethodBankNoView(context)
    }

    /**
     * Assigning this during construction forces the clabe view to be created, so mCurrMethodView
     * is never null, even before any channel is chosen.
     */
    private var mCurrMethodView: AbsMethodView = mClabeView

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        initView(context, set)
    }

    constructor(context: Context?, set: AttributeSet?, style: Int) : super(context, set, style) {
        initView(context, set)
    }

    /**
     * The container is cleared before the view is added so that only one method view is ever
     * attached; the listener is bound again so edits in the new view still reach the caller.
     */
    private fun addBankNoView() {
        findViewById<FrameLayout>(R.id.p2).removeAllViews()
        mCurrMethodView = mOldBankView
        findViewById<FrameLayout>(R.id.p2).addView(mOldBankView)
        setMethodViewListener()
    }

    private fun addClabeView() {
        findViewById<FrameLayout>(R.id.p2).removeAllViews()
        mCurrMethodView = mClabeView
        findViewById<FrameLayout>(R.id.p2).addView(mClabeView)
        setMethodViewListener()
    }

    private var listener: MethodEditListener? = null

    private fun initView(context: Context?, set: AttributeSet?) {
        inflate(context, R.layout.h_, this)
        orientation = LinearLayout.VERTICAL

        // With exactly one channel it is selected at once and the dropdown arrow is hidden,
        // because there is nothing to choose from.
        if (mChannelData.size == 1) {
            val key = mChannelData.keys.first()
            val v = mChannelData.values.first()
            setMethod(PopData(v,key))
            findViewById<BaseInfoView>(R.id.fd).setRightIconVisiblity(BaseInfoView.GONE)
        }

        msgPopUpWindow.setCallback(this)

        ViewUtils.setOnClick(findViewById<BaseInfoView>(R.id.fd)) {
            listener?.clickEvent(R.id.fd)
            // Code 15 tags this popup, and onItemCallback checks for the same code. The popup is
            // anchored to the edit view when there is one, and to the field itself otherwise.
            if (mChannelData.size > 1) {
                msgPopUpWindow.showPopup(
                    mChannelData,
                    15,
                    findViewById<BaseInfoView>(R.id.fd).getEditView() ?: findViewById<BaseInfoView>(R.id.fd),
                    findViewById<BaseInfoView>(R.id.fd).getViewTextForShow()
                )
            }
        }

        findViewById<BaseInfoView>(R.id.ef).setEnabled(enable)
        ViewUtils.setOnClick(findViewById<BaseInfoView>(R.id.ef)) {
            listener?.clickEvent(R.id.ef)
            listener?.showBankList()
        }

        dialog = context?.let { NotSelfBankDialog(it) }
        findViewById<TextViewLine>(R.id.aed)?.let { line ->
            ViewUtils.setOnClick(line) { dialog?.show() }
        }
    }

    private fun setBankName() {
        mLoanMethodInfo?.apply {
            findViewById<BaseInfoView>(R.id.ef)?.setViewText(bank_name ?: "")
            findViewById<BaseInfoView>(R.id.ef)?.setTag(bank_code)
        }
    }

    fun dismissBankDialog(){
        dialog?.dismiss()
    }

    fun setBankInfo(bank_name: String, bank_code: String, bank_prefix: String) {
        findViewById<BaseInfoView>(R.id.ef)?.setViewText(bank_name)
        findViewById<BaseInfoView>(R.id.ef)?.setTag(bank_code)
        setMethodViewBankInfo(bank_name,bank_prefix)
    }

    private fun setChannelInfo(text: String, method: Int) {
        findViewById<BaseInfoView>(R.id.fd)?.setViewText(text)
        findViewById<BaseInfoView>(R.id.fd)?.setTag(method)
    }

    private fun setMethod(data: PopData) {
        setChannelInfo(data.selectValues, data.selectKey)
        // The sub-view is chosen by comparing the display text with R.string.cb rather than by the
        // numeric key: a match gives 1 (clabe view), anything else gives 2 (bank number view).
        switchLoanWay(if (data.selectValues == resources.getString(R.string.cb)) 1 else 2)
    }

    /**
     * After a switch the active view may be new, so the bank name shown in ef and the cached
     * prefix are copied into it. The listener is notified for every callback, even ones that are
     * ignored.
     */
    override fun onItemCallback(data: PopData?, code: Int, position: Int) {
        if (code == 15 && data != null) {
            setMethod(data)

            val bankName = findViewById<BaseInfoView>(R.id.ef)?.getViewText()
            mCurrMethodView.setBankName(bankName ?: "")
            mCurrMethodView.setBankPrefix(mCurrBankPrefix ?: "")
        }

        listener?.onEditChangeListener()
    }

    /**
     * Cached so that a channel switch can hand the last chosen prefix to the new view.
     */
    private var mCurrBankPrefix: String? = null
    private fun setMethodViewBankInfo(bankName:String, bankPrefix: String){
        mCurrBankPrefix = bankPrefix
        mCurrMethodView.setBankName(bankName)
        mCurrMethodView.setBankPrefix(bankPrefix)
    }

    private fun setMethodViewListener() {
        listener?.apply { mCurrMethodView.setOnEditChangeListener(this) }
    }

    private fun switchLoanWay(method: Int) {
        // Returning early on the same method avoids rebuilding the view and losing what the user
        // has typed.
        if (mCurrMethod == method) return
        mCurrMethod = method
        when (method) {
            1 -> addClabeView();
            2 -> addBankNoView()
        }
    }

    /**
     * The flag is stored because initView reads it when it sets up ef.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        enable = enabled
        findViewById<BaseInfoView>(R.id.fd).setEnabled(enable)
        findViewById<BaseInfoView>(R.id.ef).setEnabled(enable)
        mCurrMethodView.setEnabled(enable)
    }

    fun setOnEditChangeListener(l: MethodEditListener) {
        listener = l
        setMethodViewListener()
    }

    fun getBankNoView(): BaseInfoView {
        return mCurrMethodView.getBankNoView()
    }

    /**
     * The JvmName is needed because the default getter would have the same JVM signature as
     * getBankNoView().
     */
    val bankNoView: BaseInfoView
        @JvmName("bankNoViewValue") get() = getBankNoView()

    override fun getBankNoLength(): Int {
        return mCurrMethodView.getBankNoLength()
    }

    fun setBankNo(no:String){
        mCurrMethodView.setBankNo(no)
    }

    override fun getMethod(): Int {
        return mCurrMethodView.getMethod()
    }

    /**
     * The form counts as empty if any one part is missing: the account number, the channel or the
     * bank name.
     */
    override fun isEmpty(): Boolean {
        return mCurrMethodView.isEmpty()
                || mCurrMethod == -1
                || findViewById<BaseInfoView>(R.id.ef).getViewText().isEmpty()
    }

    /**
     * Only the first failing check shows an error, in this order: channel, bank, account number.
     * It returns true when an error was shown.
     */
    fun checkEmptyError(): Boolean {
        return when {
            mCurrMethod == -1 -> {
                ViewUtils.showError(findViewById<BaseInfoView>(R.id.fd), R.string.jh)
                true
            }
            ViewStateUtils.isEmptyInput(findViewById<BaseInfoView>(R.id.ef)) -> {
                ViewUtils.showError(findViewById<BaseInfoView>(R.id.ef), R.string.jh)
                true
            }
            mCurrMethodView.isEmpty() -> {
                mCurrMethodView.setError(R.string.jh)
                true
            }
            else -> false
        }
    }

    override fun checkInvalid(): Boolean {
        return mCurrMethodView.checkInvalid()
    }

    override fun getMethodInfo(methodInfo: LoanMethodInfo) {
        methodInfo.bank_name = findViewById<BaseInfoView>(R.id.ef)?.getViewText() ?: ""
        // The bank code is read from the tag that setBankInfo or setBankName stored. A missing
        // tag, or a tag that is not a String, gives "".
        methodInfo.bank_code = findViewById<BaseInfoView>(R.id.ef)?.getTag() as? String ?: ""
        methodInfo.bank_card_type = mCurrMethodView.getMethod()
        return mCurrMethodView.getMethodInfo(methodInfo)
    }

    private var mLoanMethodInfo: LoanMethodInfo? = null
    /**
     * Restores a saved form. Unknown card types skip the channel step, but the enabled state and
     * the bank info are still applied.
     */
    override fun setMethodInfo(loanMethodInfo: LoanMethodInfo) {
        mLoanMethodInfo = loanMethodInfo;
        setBankName()
        if (mChannelData.containsKey(loanMethodInfo.bank_card_type)) {
            // mCurrMethod is set before setMethod, so switchLoanWay returns early whenever the
            // method derived from the text matches. The when block below therefore attaches the
            // right view explicitly.
            mCurrMethod = loanMethodInfo.bank_card_type;
            mChannelData[mCurrMethod]?.let { setMethod(PopData(it,mCurrMethod)) }
            when {
                loanMethodInfo.isClabeChannel() -> {
                    addClabeView()
                }
                loanMethodInfo.isBankNoChannel() -> {
                    addBankNoView()
                }
            }
            mCurrMethodView.setMethodInfo(loanMethodInfo);
        }
        // Applies the current enabled state again so that a newly attached sub-view matches it.
        setEnabled(isEnabled);

        setMethodViewBankInfo(loanMethodInfo.bank_name?:"",loanMethodInfo.bank_prefix?:"")
    }

    interface MethodEditListener {
        fun onEditChangeListener()
        fun showBankList()
        fun clickEvent(viewId: Int)
        fun editEvent(viewId: Int, value: String)
        fun showBankHintDialog()
    }

    private var dialog: NotSelfBankDialog? = null
    /**
     * The dialog rows are shown and filled only when at least one relation field is non-empty;
     * otherwise the dialog is left as it was and is not marked as loaded.
     */
    override fun setNotSelfBankData(data: NotSelfBankBean) {
        dialog?.let {
            data.account_relation?.run {
                if (real_name.isNotEmpty() || identity.isNotEmpty() || mobile.isNotEmpty() || address.isNotEmpty() || email.isNotEmpty()) {
                    it.findViewById<BaseInfoView>(R.id.fg)?.let { v -> ViewUtils.setVisible(v, true) }
                    it.findViewById<BaseInfoView>(R.id.es)?.let { v -> ViewUtils.setVisible(v, true) }
                    it.findViewById<BaseInfoView>(R.id.fj)?.let { v -> ViewUtils.setVisible(v, true) }
                    it.findViewById<BaseInfoView>(R.id.ev)?.let { v -> ViewUtils.setVisible(v, true) }
                    it.findViewById<BaseInfoView>(R.id.ey)?.let { v -> ViewUtils.setVisible(v, true) }

                    it.findViewById<BaseInfoView>(R.id.fg)?.getTextView()?.setText(real_name)
                    it.findViewById<BaseInfoView>(R.id.es)?.getTextView()?.setText(identity)
                    it.findViewById<BaseInfoView>(R.id.fj)?.getTextView()?.setText(mobile)
                    it.findViewById<BaseInfoView>(R.id.ev)?.getTextView()?.setText(address)
                    it.findViewById<BaseInfoView>(R.id.ey)?.getTextView()?.setText(email)

                    it.setDataLoaded(true)
                }
            }
        }
    }

    /**
     * The confirm callback is wrapped in UploadClickAction together with the dialog and bound to
     * its aiw button; it does nothing if the dialog was never created.
     */
    fun setUploadClick(confirm: ((NotSelfBankBean) -> Unit)) {
        dialog?.let {
            it.findViewById<TextView>(R.id.aiw)?.apply {
                ViewUtils.setOnClick(this, UploadClickAction(it, confirm))
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if(mChannelData.size > 1){
            // When the view is narrower than the screen, the popup is widened by 8dp on each side;
            // for example, w = 1000px at a density of 3 gives 1000 + 24 × 2 = 1048px.
            if (w != ScreenUtils.screenWidth(context)) {
                msgPopUpWindow.width = w + DensityUtils.dp2px(
                    LoanApplication.getAppContext(),
                    8f
                ) * 2
            }
        }

    }
}
