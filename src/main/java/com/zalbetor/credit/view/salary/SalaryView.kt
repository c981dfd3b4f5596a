/*
 * Lets the user pick a salary type in the a60 field, then shows the matching salary-day picker
 * inside the a62 container. Types 3 and 4 get a SalaryWeekView, and types 1 and 2 get a
 * SalaryMonthView. setSalaryType is the only step that changes mCurrSalaryView, so day values,
 * errors and day-field clicks reach a child only after a type has been set. Click lambdas stored
 * earlier are reapplied by synchClick on each switch. The chosen type lives in the a60 view's tag.
 * getSalaryInfo packs it with the child's day values into a SalarySeletInfo, and setSalaryInfo
 * does the reverse.
 */
package com.zalbetor.credit.view.salary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.salary.SalarySeletInfo
import com.zalbetor.credit.view.BaseInfoView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.common.ui.listener.ThrottleClickListener
import com.zalbetor.credit.util.ViewUtils
import core.common.helper.LazyUtils

class SalaryView : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        View.inflate(context, R.layout.hu, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        View.inflate(context, R.layout.hu, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
                                                                                  attrs,
                                                                                  defStyleAttr) {
        orientation = VERTICAL
        View.inflate(context, R.layout.hu, this)
    }

    // Salary type code (from R.array.ae) -> display name (from R.array.ad)
    private val mSalaryTypes by LazyUtils.lazy {
        // Entries are paired by index, so code ae[i] (parsed with toInt) maps to name ad[i]. ae
        // must have at least as many entries as ad, and each of those entries must be an integer
        // string, or building the map throws.
        val value =
                LoanApplication.getAppContext().resources.getStringArray(R.array.ad)
        val keyArray =
                LoanApplication.getAppContext().resources.getStringArray(R.array.ae)
        val result = mutableMapOf<Int, String>()
        value.forEachIndexed { index, item ->
            result[keyArray[index].toInt()] = item
        }
        result
    }
    private val mSalaryWeekView by LazyUtils.lazy { SalaryWeekView(context) }
    private val mSalaryMonthView by LazyUtils.lazy { SalaryMonthView(context) }

    private var mCurrSalaryView: BaseSalaryView? = null
    /**
     * Types 1 and 2 share the month view, and 3 and 4 share the week view. Any other code gives
     * null, so no child is attached for it.
     */
    private fun getSalaryDayView(type: Int): BaseSalaryView? {
        return when (type) {
            3, 4      -> mSalaryWeekView
            1, 2      -> mSalaryMonthView
            else      -> null
        }
    }

    /**
     * Reapplies the click lambdas stored by setSalary1Click and setSalary2Click to a newly
     * attached child. This way, handlers set before a type was chosen, or before a switch, still
     * reach the day fields.
     */
    private fun synchClick(view: BaseSalaryView) {
        mSalary1Click?.let {
            view.setSalary1Click(it)
        }
        mSalary2Click?.let {
            view.setSalary2Click(it)
        }
    }

    override fun setOrientation(orientation: Int) {
        super.setOrientation(VERTICAL)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<BaseInfoView?>(R.id.a60)?.isEnabled = enabled
        mCurrSalaryView?.isEnabled = enabled
    }

    fun setSalaryTypeClick(listener: (() -> Unit)) {
        var salaryTypeView = findViewById<BaseInfoView>(R.id.a60)
        ViewUtils.setClickFunction(salaryTypeView) { listener() }
    }

    private var mSalary1Click: (() -> Unit)? = null

    fun setSalary1Click(listener: (() -> Unit)) {
        mSalary1Click = listener
        // This applies at once only when a child is already attached. Otherwise the stored lambda
        // waits for synchClick.
        mCurrSalaryView?.setSalary1Click(object : ThrottleClickListener() {
            override fun onSingleClick(view: View) {
                listener()
            }
        })
    }

    private var mSalary2Click: (() -> Unit)? = null

    fun setSalary2Click(listener: (() -> Unit)) {
        mSalary2Click = listener
        mCurrSalaryView?.setSalary2Click(object : ThrottleClickListener() {
            override fun onSingleClick(view: View) {
                listener()
            }
        })
    }

    /**
     * Reads back the code that setSalaryType stored as the a60 tag. It returns 0 when no listed
     * type has been set.
     */
    private fun getSalaryType(): Int {
        val tag = findViewById<BaseInfoView>(R.id.a60).tag
        return (if (tag is Int) tag else 0)
    }

    fun getSalaryInfo(): SalarySeletInfo {
        return SalarySeletInfo().also {
            it.salaryType = getSalaryType()
            // With no child attached, the day values keep SalarySeletInfo's defaults.
            mCurrSalaryView?.run {
                it.setSalary1(getSalary1())
                it.setSalary2(getSalary2())
            }
        }
    }

    fun setSalaryInfo(salaryInfo: SalarySeletInfo?) {
        salaryInfo ?: return
        // The type must be set first, because that attaches the child that the following
        // setSalary1 and setSalary2 calls write into.
        setSalaryType(salaryInfo.salaryType)
        mCurrSalaryView?.run {
            setSalary1(salaryInfo.salaryDay1Text)
            setSalary2(salaryInfo.salaryDay2)
        }
    }

    val salaryTypeView: BaseInfoView
        get() = findViewById(R.id.a60)
    val salary1View: BaseInfoView?
        get() = mCurrSalaryView?.getSalary1View()
    val salary2View: BaseInfoView?
        get() = mCurrSalaryView?.getSalary2View()
    /**
     * The JvmName stops this getter from clashing on the JVM with the isNotEmpty() function below,
     * which would otherwise have the same signature.
     */
    @get:JvmName("readIsNotEmpty")
    val isNotEmpty: Boolean
        get() = getSalaryInfo().isNotEmpty()

    fun isNotEmpty(): Boolean = isNotEmpty

    val salaryInfo: SalarySeletInfo
        /**
         * Renamed for the same reason: the default getter name getSalaryInfo would clash with the
         * function of that name.
         */
        @JvmName("salaryInfoValue") get() = getSalaryInfo()

    /**
     * Each read builds a new SalarySeletInfo from the current fields.
     */
    val salary1Tag: Int
        get() = getSalaryInfo().salary1Tag
    val salary2Tag: Int
        get() = getSalaryInfo().salary2Tag

    fun setSalary1(salary: String?) {
        mCurrSalaryView?.setSalary1(salary)
    }

    fun setSalary2(salary: String?) {
        mCurrSalaryView?.setSalary2(salary)
    }

    fun setSalaryType(salaryType: Int) {
        // An unknown code returns before anything changes, so the type text, the tag and the
        // attached child all stay as they were.
        if (!mSalaryTypes.containsKey(salaryType)) {
            return
        }
        val salaryTypeStr = mSalaryTypes[salaryType]
        if (null != salaryTypeStr) {
            findViewById<BaseInfoView>(R.id.a60).run {
                viewText = salaryTypeStr
                tag = salaryType
            }
        }
        // Clearing first keeps at most one child in the container.
        findViewById<FrameLayout>(R.id.a62).removeAllViews()

        getSalaryDayView(salaryType)?.let {
            mCurrSalaryView = it
            findViewById<FrameLayout>(R.id.a62).addView(it)
            synchClick(it)
        }

        // For example, type 1 shows a5z in the month view. Type 2 hides it, so getSalary2 then
        // returns null. The week view, used for types 3 and 4, ignores this call.
        mCurrSalaryView?.setSalary2Status(salaryType == 1) //1半月显示，2月薪隐藏
    }

    fun setSalaryTypeError(text: String) {
        val view = findViewById<BaseInfoView>(R.id.a60)
        view?.setError(text, true)
    }

    fun setSalaryDay1Error(text: String) {
        mCurrSalaryView?.setSalaryDay1Error(text)
    }

    fun setSalaryDay2Error(text: String) {
        mCurrSalaryView?.setSalaryDay2Error(text)
    }

    /**
     * Flags only the first missing field, checked in order: salary type, then first day, then
     * second day. The second day counts as missing only when getSalary2 returns an empty string. A
     * hidden month field or the week view both return null, so neither gets this error.
     */
    fun setEmptyErrorHint(text: String) {
        if (findViewById<BaseInfoView>(R.id.a60).viewText.isEmpty()) { //未选择薪资类型
            findViewById<BaseInfoView>(R.id.a60).setError(text, true)
        } else {
            val salary1 = mCurrSalaryView?.getSalary1()
            if (salary1 == null || salary1.isEmpty()) {
                setSalaryDay1Error(text)
            } else {
                val salary2 = mCurrSalaryView?.getSalary2()
                if (salary2 != null && salary2.isEmpty()) {
                    setSalaryDay2Error(text)
                }
            }
        }
    }
}
