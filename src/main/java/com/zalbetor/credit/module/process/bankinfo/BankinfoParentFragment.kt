/*
 * Hosts a bank/payment method form inside a process step and decides when it may be submitted and
 * what is uploaded. Each edit and each bank picked from the list calls checkBtnStatus. That call
 * refreshes the loanMethodInfo snapshot and sets the submit view's selected flag, which both
 * checks then read. Saved values from cacheInfo (bankNo, bankName) are the baseline for change
 * detection, and getUploadProcessInfo copies the latest snapshot into baseInfo. If checkBtnStatus
 * has not run yet, the snapshot is null and baseInfo is returned unchanged.
 */
package com.zalbetor.credit.module.process.bankinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.module.process.bank.BankListSelectActivity
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.view.ProcessView
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.method.LoanMethodView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import com.zalbetor.credit.dialog.BankConfirmDialog
import com.zalbetor.credit.dialog.ConfirmDialogClickListener
import com.zalbetor.credit.ext.bindClick
import com.zalbetor.credit.util.observeData
import com.zalbetor.credit.ext.showError
import com.zalbetor.credit.ext.showErrorRes
import com.zalbetor.credit.ext.showHintDialog
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.ext.startForResult
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.utils.ViewStateUtils

/**
 * Subclasses can override isHideBankNo, isChanged, confirmClick, initClickDot and initEditDot.
 * With the base isChanged, which always returns true, every valid entry leads to the confirmation
 * dialog.
 */
open class BankinfoParentFragment : BaseProcessViewFragment(), LoanMethodView.MethodEditListener {
    companion object {}

    /**
     * Bean returned for upload; getUploadProcessInfo changes its fields in place rather than
     * building a new one.
     */
    var baseInfo = Login.AccountProfileBean.BankCardInfo()
    /**
     * Null until checkBtnStatus first runs; getUploadProcessInfo skips all copying while it is
     * null.
     */
    private var loanMethodInfo: LoanMethodInfo? = null
    val viewModel by lazy { androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(BankinfoViewModel::class.java) }
    /**
     * Both dot maps are built lazily from the overridable init methods, which return empty maps by
     * default.
     */
    private val clickDotMap by lazy { initClickDot() }
    private val editDotMap by lazy { initEditDot() }
    /**
     * Baseline from the last cacheInfo call; stays "" until a BankCardInfo is cached, and null
     * bean fields also become "".
     */
    var bankNo: String = ""
    var bankName: String = ""

    /**
     * Beans that are not BankCardInfo are ignored. The view must already exist because it is
     * dereferenced with !!.
     */
    override fun cacheInfo(baseInfo: IBaseInfoBean) {
        val bankInfo = baseInfo as? Login.AccountProfileBean.BankCardInfo
        if (bankInfo != null) {
            bankNo = bankInfo.bank_no ?: ""
            bankName = bankInfo.bank_name ?: ""
            view!!.findViewById<LoanMethodView>(R.id.ww).setMethodInfo(LoanMethodInfo(bankInfo.bank_name, bankInfo.bank_code, bankInfo.bank_no, bankInfo.bank_card_type, bankInfo.clabe_prefix, isHideBankNo()))
            checkBtnStatus()
        }
    }

    /**
     * The selected flag on the submit view stands for "form complete" and is what
     * checkInfoNotEmpty and checkInfoValid read back.
     */
    fun checkBtnStatus() {
        loanMethodInfo = LoanMethodInfo().also { view!!.findViewById<LoanMethodView>(R.id.ww).getMethodInfo(it) }
        if (view!!.findViewById<LoanMethodView>(R.id.ww).isEmpty()) {
            view?.findViewById<TextView>(R.id.ahu)?.isSelected = false
        } else {
            view?.findViewById<TextView>(R.id.ahu)?.isSelected = true
        }
    }

    open fun isHideBankNo(): Boolean = false

    /**
     * Returns the selected flag. Only when it is false and the method view reports an empty error
     * does it scroll to the view's bottom, with a no-op callback.
     */
    override fun checkInfoNotEmpty(): Boolean {
        val end = view?.findViewById<TextView>(R.id.ahu)?.isSelected ?: false
        if (!end) {
            if (view!!.findViewById<LoanMethodView>(R.id.ww).checkEmptyError()) {
                scrollToErrorWithHint(view!!.findViewById<LoanMethodView>(R.id.ww).bottom, {})
            }
        }
        return end
    }

    /**
     * Starts from the selected flag, and a failed checkInvalid forces it false and records the
     * scroll position. When the form is valid, the method still returns false: unchanged data
     * shows a toast, and changed data shows the confirmation dialog.
     */
    override fun checkInfoValid(): Boolean {
        var isValid = view?.findViewById<TextView>(R.id.ahu)?.isSelected ?: false
        if (!view!!.findViewById<LoanMethodView>(R.id.ww).checkInvalid()) {
            isValid = false
            setErrorScrollY(view!!.findViewById<LoanMethodView>(R.id.ww).bottom)
        }
        if (isValid) {
            val methodInfo = LoanMethodInfo().also { view!!.findViewById<LoanMethodView>(R.id.ww).getMethodInfo(it) }
            val currentBankNo = view!!.findViewById<LoanMethodView>(R.id.ww).bankNoView.viewText
            val currentBankName = methodInfo.bank_name ?: ""
            // Dashes are removed before comparing with the cached number, e.g. "0123-4567" matches
            // a cached "01234567". When UserSession does not allow bank changes, a changed bank
            // name also counts as a change.
            val isBankNoChanged = isChanged(currentBankNo.replace("-", ""), bankNo)
            val isBankNameChanged = isChanged(currentBankName, bankName)
            val isChanged = if (!UserSession.isBankChangeAllowed()) {
                isBankNoChanged || isBankNameChanged
            } else {
                isBankNoChanged
            }
            if (!isChanged) {
                showToast(R.string.a19)
            } else {
                val bankDialog = BankConfirmDialog(supportContext)
                // Text that already has dashes is shown as typed. Raw numbers of 16 or 18
                // characters get the matching separator pattern, and any other length is shown
                // raw.
                val bankText = when {
                    currentBankNo.contains("-") -> currentBankNo
                    currentBankNo.length == 16 -> ViewStateUtils.formatWithSeparator(currentBankNo, ViewStateUtils.PATTERN_16, "-")
                    currentBankNo.length == 18 -> ViewStateUtils.formatWithSeparator(currentBankNo, ViewStateUtils.PATTERN_18, "-")
                    else -> currentBankNo
                }
                bankDialog.findViewById<TextView>(R.id.mi).text = bankText
                // The hint is chosen by digit count after removing dashes: exactly 16 picks one
                // string, and any other count picks the other.
                val hintText = if (currentBankNo.replace("-", "").length == 16) R.string.h7 else R.string.h9
                bankDialog.findViewById<TextView>(R.id.ml).setText(hintText)
                bankDialog.findViewById<TextView>(R.id.mk).bindClick(ConfirmDialogClickListener(bankDialog, BankConfirmListener(this)))
                bankDialog.show()
            }
            // always false here: the confirmation dialog is shown instead
            return false
        }
        return isValid
    }

    /**
     * Empty hook for subclasses.
     */
    open fun confirmClick() {

    }

    /**
     * Base version reports every value as changed.
     */
    open fun isChanged(currentNumber: String, lastBankNumber: String): Boolean {
        return true
    }

    override fun clickEvent(clickId: Int) {
        reportClickDot(clickId)
    }

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.dc, null)
    }

    /**
     * A mapped dot takes priority. The passed dot is used when the id has no entry or maps to an
     * empty string.
     */
    override fun editEvent(editId: Int, dot: String) {
        val editDot = editDotMap[editId]
        if (editDot.isNullOrEmpty()) {
            reportDot(dot)
        } else {
            reportDot(editDot)
        }
    }

    override fun getSubmitView(): View? {
        return view?.findViewById<View>(R.id.ahu)
    }

    override fun getTitle(): String {
        return supportContext.getString(R.string.ba)
    }

    /**
     * For the CLABE channel, bank_no is copied only if isValidBankNo passes; otherwise baseInfo
     * keeps its earlier bank_no while the other fields are still overwritten.
     */
    override fun getUploadProcessInfo(): IBaseInfoBean {
        loanMethodInfo?.let { methodInfo ->
            baseInfo.bank_card_type = methodInfo.method
            baseInfo.bank_name = methodInfo.bank_name
            baseInfo.bank_code = methodInfo.bank_code
            baseInfo.clabe_prefix = methodInfo.bank_prefix
            if (methodInfo.isClabeChannel) {
                if (isValidBankNo(methodInfo.bank_no, methodInfo.bank_prefix)) {
                    baseInfo.bank_no = methodInfo.bank_no
                }
            } else {
                baseInfo.bank_no = methodInfo.bank_no
            }
        }
        return baseInfo
    }

    /**
     * A null number fails because its length is null, not 18. A null prefix becomes "", so any
     * 18-character number passes. Example: "012180001234567890" with prefix "012" gives true.
     */
    fun isValidBankNo(bankNo: String?, prefix: String?): Boolean {
        return (bankNo?.length == 18) && ((bankNo ?: "").startsWith(prefix ?: ""))
    }

    /**
     * Handles only RESULT_OK with request code 11, the code showBankList uses. Missing extras
     * become "", and checkBtnStatus then refreshes the snapshot and the submit flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            if (isFinish()) {
                return
            }
            intent?.also {
                val prefix = it.getStringExtra("bank_prefix") ?: ""
                val code = it.getStringExtra("bank_code") ?: ""
                val name = it.getStringExtra("bank_name") ?: ""
                view?.findViewById<LoanMethodView>(R.id.ww)?.also { loanView ->
                    loanView.setBankInfo(name, code, prefix)
                    checkBtnStatus()
                }
            }
        }
    }

    override fun onEditChangeListener() {
        checkBtnStatus()
    }

    /**
     * Registers this fragment as the edit listener, so each edit reaches checkBtnStatus. The
     * not-self-bank request is sent once here before its LiveData is observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<ProcessView>(R.id.a2b)?.visibility = View.GONE
        this.view?.findViewById<LoanMethodView>(R.id.ww)?.setOnEditChangeListener(this)
        this.view?.findViewById<TextViewLine>(R.id.aec)?.setOnClickListener(BankLineClickListener(this))
        bindViewModel(viewModel)
        viewModel.requestNotSelfBank(NotSelfBankBean(NotSelfBankBean.GET))
        observeData(viewModel.notSelfBankData, this, NotSelfBankObserver(this))
        this.view!!.findViewById<LoanMethodView>(R.id.ww).setUploadClick(UploadClickListener(this))
    }

    /**
     * Click ids without a map entry report nothing.
     */
    fun reportClickDot(clickId: Int) {
        clickDotMap[clickId]?.also {
            reportDot(it)
        }
    }

    override fun showBankHintDialog() {
        activity?.also {
            it.showHintDialog(R.string.yp, R.string.i2, R.string.sw)
        }
    }

    /**
     * Request code 11 must stay in step with the check in onActivityResult.
     */
    override fun showBankList() {
        startForResult(this, Intent(supportContext, BankListSelectActivity::class.java), 11)
    }

    /**
     * For 450003, the resource error is shown on the bank number field inside the scroll callback.
     * For 402006, the bank selection and number are cleared and the server message is shown. Every
     * other code goes to the base handler.
     */
    override fun <T> uploadError(response: BaseResponse<T>?) {
        if (response?.errorCode == 450003) {
            view!!.findViewById<LoanMethodView>(R.id.ww).also { loanMethodView ->
                scrollToErrorWithHint(loanMethodView.bottom, {
                    view!!.findViewById<LoanMethodView>(R.id.ww).bankNoView?.also {
                        it.showErrorRes(R.string.bd)
                    }
                })
            }
        } else if (response?.errorCode == 402006) {
            val loanView = view!!.findViewById<LoanMethodView>(R.id.ww)
            loanView.setBankInfo("", "", "")
            loanView.setBankNo("")
            loanView.bankNoView?.also {
                it.showError(response?.msg ?: "")
            }
        } else {
            super.uploadError(response)
        }
    }

    /**
     * Default empty maps mean no click dots are reported and edit dots always fall back to the
     * passed value.
     */
    open fun initClickDot(): Map<Int, String> {
        return LinkedHashMap()
    }
    open fun initEditDot(): Map<Int, String> {
        return LinkedHashMap()
    }
}
