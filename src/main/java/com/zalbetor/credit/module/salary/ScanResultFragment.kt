/*
 * Runs a form of three text fields, a 32-character hex number and two 12- or 13-character RFC
 * values, which the user can type or fill from a scanned QR code. Tapping the scan view calls
 * scanClick and starts QrCaptureActivity. onActivityResult strips spaces, and parseScanResult
 * pulls the id=, re= and rr= values out with extractValue. initData then writes those values into
 * the fields and keeps a copy in salaryInfo. A shared TextWatcher reruns checkBtnStatus, and
 * getUploadData validates the fields, builds a SalaryInfo and sets result_type through
 * paseResultType.
 */
package com.zalbetor.credit.module.salary

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zalbetor.credit.base.BaseDotFragment
import com.zalbetor.credit.bean.rspbean.SalaryInfo
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.scanqrcde.QrCaptureActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.core.common.widget.LoadingDialog
import app.core.common.ext.click
import core.app.common.ext.isFilled
import com.zalbetor.credit.ext.showError
import com.zalbetor.credit.util.showToast
import java.util.Locale

abstract class ScanResultFragment : BaseDotFragment() {

    /**
     * Input-filter caps and validation lengths: the number must be exactly 32 characters, and each
     * RFC field may be 12 or 13, so its filter caps it at 13.
     */
    val CHECKNUM_LENGTH = 32
    val RFC_LENGTH_12 = 12
    val RFC_LENGTH_13 = 13
    var isDialogShow = false
    /**
     * Holds SKIP_RESULT, EDIT_RESULT or SCAN_RESULT, written only by paseResultType during
     * getUploadData.
     */
    var result_type = 0;
    /**
     * Renames the property's JVM getter so it does not clash with the explicit getScanString
     * below. This holds the raw scanner text before spaces are removed.
     */
    @get:JvmName("readScanString")
    var scanString = ""

    /** The scanned text, for the subclasses that read it by its getter. */
    fun getScanString(): String = scanString

    /**
     * Baseline set by initData from the last scanned or supplied values; paseResultType compares
     * new input against it with SalaryInfo's equals.
     */
    private val salaryInfo = SalaryInfo()



    abstract fun initViewModel()

    override fun getPageNumber(): String {
        return ""
    }

    override fun getEntryEvent(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun getBackEvent(): String {
        return ""
    }

    /**
     * Runs after every text change and after initData; the two action views ai2 and acu are
     * enabled only while all three fields pass isFilled.
     */
    open fun checkBtnStatus() {
        val number = view?.findViewById<BaseInfoView>(R.id.eh)?.viewText ?: ""
        val rfcCompany = view?.findViewById<BaseInfoView>(R.id.ei)?.viewText ?: ""
        val rfcSelf = view?.findViewById<BaseInfoView>(R.id.ej)?.viewText ?: ""
        if (number.isFilled() && rfcCompany.isFilled() && rfcSelf.isFilled()) {
            view?.findViewById<TextView>(R.id.ai2)?.isEnabled = true
            view?.findViewById<TextViewLine>(R.id.acu)?.isEnabled = true
        } else {
            view?.findViewById<TextView>(R.id.ai2)?.isEnabled = false
            view?.findViewById<TextViewLine>(R.id.acu)?.isEnabled = false
        }
    }

    /**
     * Hook called by parseScanResult after the loading dialog opens and before the parsed values
     * are written into the form.
     */
    open fun scanSuccess() {

    }

    /**
     * Accepts only length 12 or 13; the characters themselves are not checked.
     */
    private fun String.isRfcRight(): Boolean = this.length == RFC_LENGTH_12 || this.length == RFC_LENGTH_13

    /**
     * Returns null after showing an error on the first failing field, otherwise a new SalaryInfo.
     * When type is 1 or changeType is 3, the fields are not read, so all three values stay empty
     * and validation is skipped.
     */
    fun getUploadData(type: Int, changeType: Int): SalaryInfo? {
        var number = ""
        if (type != 1 && changeType != 3) {
            number = view?.findViewById<BaseInfoView>(R.id.eh)?.viewText?.uppercase(Locale.getDefault()) ?: ""
        }

        var rfcCompany = ""
        if (type != 1 && changeType != 3) {
            rfcCompany = view?.findViewById<BaseInfoView>(R.id.ei)?.viewText?.uppercase(Locale.getDefault()) ?: ""
        }

        var rfcSelf = ""
        if (type != 1 && changeType != 3) {
            rfcSelf = view?.findViewById<BaseInfoView>(R.id.ej)?.viewText?.uppercase(Locale.getDefault()) ?: ""
        }

        // Checks run in order: hex characters, then number length, then each RFC length. For
        // example, a 31-character hex number fails on the length check with yb, while "12G4" fails
        // on the character check with y_. The fields are already uppercased, so the lowercase part
        // of the class never matches here.
        if (type != 1 && changeType != 3) {
            if (!number.matches("[0-9a-fA-F]+".toRegex())) {
                view?.findViewById<BaseInfoView>(R.id.eh)?.showError(R.string.y_)
                return null
            } else if (number.length != CHECKNUM_LENGTH) {
                view?.findViewById<BaseInfoView>(R.id.eh)?.showError(R.string.yb)
                return null
            } else if (!rfcCompany.isRfcRight()) {
                view?.findViewById<BaseInfoView>(R.id.ei)?.showError(R.string.yb)
                return null
            } else if (!rfcSelf.isRfcRight()) {
                view?.findViewById<BaseInfoView>(R.id.ej)?.showError(R.string.yb)
                return null
            }
        }

        // This local shadows the salaryInfo field; paseResultType reads the field through
        // this.salaryInfo.
        val salaryInfo = SalaryInfo()
        salaryInfo.cheque_no = number
        salaryInfo.rfc_company = rfcCompany
        salaryInfo.rfc_self = rfcSelf

        paseResultType(salaryInfo, changeType, type)
        return salaryInfo
    }

    /**
     * type 1 or changeType 3 gives SKIP_RESULT. Otherwise, input equal to the values initData
     * stored gives SCAN_RESULT, and any difference gives EDIT_RESULT.
     */
    fun paseResultType(salaryInfo: SalaryInfo, changeType: Int, type: Int) {
        if (type == 1) {
            result_type = SKIP_RESULT
        } else if (changeType == 3) {
            result_type = SKIP_RESULT
        } else {
            result_type = if (this.salaryInfo == salaryInfo) {
                SCAN_RESULT
            } else {
                EDIT_RESULT
            }
        }
    }

    /**
     * Hook run just before the QR scanner activity is started.
     */
    open fun scanClick() {

    }

    companion object {
        /**
         * RESULT is the intent extra key read for the scanned text, and SCAN_CODE is the request
         * code matched in onActivityResult.
         */
        const val RESULT = "result"
        const val SCAN_CODE = 2002
        const val SKIP_RESULT = 0
        const val EDIT_RESULT = 1
        const val SCAN_RESULT = 2
    }

    /**
     * Callers check that prefix occurs in the string first, so start is never -1 here. Example:
     * for "id=" at index 0 in a 50-character string with length 36, end becomes min(36, 47) + 3 =
     * 39, so characters 3 to 38 are read.
     */
    private fun extractValue(prefix: String, length: Int, scanString: String) : String {
        var start = scanString.indexOf(prefix)
        var end = minOf(start + length, scanString.length - 3)
        // The read is clamped to the end of the string, and a key with no value after it shows
        // an error.
        if (start + 3 >= scanString.length) {
            showToast(R.string.yj)
            return ""
        } else {
            // skip the three-character key, e.g. "id="
            start += 3
            end += 3
            // Hyphens are removed and the value is cut at the next '&', so a following key is
            // dropped when the read runs past this value.
            val middle = scanString.substring(start, end).replace("-", "")
            val i = middle.indexOf("&")
            var result = middle
            if (i > -1) {
                result = middle.substring(0, i)
            }
            return result.uppercase(Locale.getDefault())
        }

    }

    /**
     * Applied to each field in this order: a maximum length, forced upper case, then the optional
     * extra filter.
     */
    private fun buildFilters(length: Int, inputFilter: InputFilter?): Array<InputFilter> {
        val filters = ArrayList<InputFilter>()
        filters.add(InputFilter.LengthFilter(length))
        filters.add(InputFilter.AllCaps())
        inputFilter?.run {
            filters.add(this)
        }
        return filters.toTypedArray()
    }

    /**
     * Sets each field's text and moves its cursor to the end, then copies the values into
     * salaryInfo as the baseline for paseResultType.
     */
    fun initData(data: SalaryInfo) {
        view?.findViewById<BaseInfoView>(R.id.eh)?.viewText = "${data.cheque_no}"
        view?.findViewById<BaseInfoView>(R.id.eh)?.editView?.setSelection("${data.cheque_no}".length)
        view?.findViewById<BaseInfoView>(R.id.ei)?.viewText = "${data.rfc_company}"
        view?.findViewById<BaseInfoView>(R.id.ei)?.editView?.setSelection("${data.rfc_company}".length)
        view?.findViewById<BaseInfoView>(R.id.ej)?.viewText = "${data.rfc_self}"
        view?.findViewById<BaseInfoView>(R.id.ej)?.editView?.setSelection("${data.rfc_self}".length)

        salaryInfo.rfc_self = data.rfc_self
        salaryInfo.rfc_company = data.rfc_company
        salaryInfo.cheque_no = data.cheque_no
        checkBtnStatus()
    }

    /**
     * If any inserted character lies between U+4E00 and U+9FBB, the whole inserted chunk is
     * rejected by returning an empty string; otherwise the source is kept as typed.
     */
    private val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        var chinese = false;
        for ( i in start  until end) {
            if (source.toString()[i] >= '\u4E00' && source.toString()[i] <= '\u9FBB') {
                chinese = true
                break
            }
        }
        if (chinese) "" else source
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            checkBtnStatus()
        }
    }

    private fun parseScanResult(scanString: String) {
        if (scanString.contains("id=")
            && scanString.contains("re=")
            && scanString.contains("rr=")) {
            // The number read spans 36 characters, so a 32-character value broken by four hyphens
            // still fits once they are stripped.
            val number = extractValue("id=", CHECKNUM_LENGTH + 4, scanString)
            val rfcCompany = extractValue("re=", RFC_LENGTH_13, scanString)
            val rfcSelf = extractValue("rr=", RFC_LENGTH_13, scanString)

            // If any of the three values comes back empty, the form is left unchanged;
            // extractValue has already shown its toast.
            if (number.isNotEmpty() && rfcCompany.isNotEmpty() && rfcSelf.isNotEmpty()) {
                // Ensures the loading dialog is shown at most once per fragment instance; it closes
                // once the scan's data is in the form.
                var dialog: LoadingDialog? = null
                if (!isDialogShow) {
                    isDialogShow = true
                    dialog = LoadingDialog(supportContext)
                    dialog.show()
                }
                scanSuccess()
                val t = SalaryInfo()
                t.cheque_no = number
                t.rfc_company = rfcCompany
                t.rfc_self = rfcSelf
                initData(t)
                dialog?.close()
            }
        } else showToast(R.string.yj)
    }

    /**
     * Subclasses return a map from an EditText's hashCode to the event name reported when that
     * field loses focus with text in it. It is read lazily the first time any field loses focus.
     */
    open fun initEditDot(): Map<Int, String> {
        return LinkedHashMap()
    }
    private val editDot by lazy { initEditDot() }

    private val focusListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (v == null) return
            // Reports only when focus leaves an EditText that has text and a mapped event name.
            if (!hasFocus && v is EditText) {
                val s = editDot[v.hashCode()]
                val text = v.text
                if (!text.isNullOrEmpty() && !s.isNullOrEmpty()) {
                    reportDot(s)
                }
            }
        }
    }

    /**
     * initViewModel runs first. Then each of the three edit views gets the focus listener, its
     * filters and the shared TextWatcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        view.findViewById<BaseInfoView>(R.id.eh)?.editView?.onFocusChangeListener = focusListener
        view.findViewById<BaseInfoView>(R.id.ei)?.editView?.onFocusChangeListener = focusListener
        view.findViewById<BaseInfoView>(R.id.ej)?.editView?.onFocusChangeListener = focusListener
        this.view?.findViewById<BaseInfoView>(R.id.eh)?.setFilters(buildFilters(CHECKNUM_LENGTH, inputFilter))
        this.view?.findViewById<BaseInfoView>(R.id.ei)?.setFilters(buildFilters(RFC_LENGTH_13, inputFilter))
        this.view?.findViewById<BaseInfoView>(R.id.ej)?.setFilters(buildFilters(RFC_LENGTH_13, inputFilter))
        this.view?.findViewById<BaseInfoView>(R.id.eh)?.editView?.addTextChangedListener(textWatcher)
        this.view?.findViewById<BaseInfoView>(R.id.ei)?.editView?.addTextChangedListener(textWatcher)
        this.view?.findViewById<BaseInfoView>(R.id.ej)?.editView?.addTextChangedListener(textWatcher)

        this.view?.findViewById<TextView>(R.id.agy)?.click {
            scanClick()
            startActivityForResult(Intent(supportContext, QrCaptureActivity::class.java), SCAN_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scan request with a returned intent is handled. A missing extra becomes an
        // empty string, which then fails the key checks and shows yj.
        if (requestCode == SCAN_CODE && data != null) {
            scanString = data.getStringExtra(RESULT) ?: ""
            // Spaces are removed before parsing. Any exception from parsing, such as a substring
            // bound error, shows the same yj toast instead of crashing.
            try {
                val trim = scanString.replace(" ", "")
                parseScanResult(trim)
            } catch (e: Exception) {
                showToast(R.string.yj)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates layout dk without attaching it, because the fragment attaches the view itself.
        return inflater.inflate(R.layout.dk, container, false)
    }
}
