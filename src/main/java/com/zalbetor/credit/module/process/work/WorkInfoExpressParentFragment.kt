/*
 * An abstract loan-process step that collects work details: job type, sub job type, income use
 * and, for some job types, a salary schedule. Each choice list is a lazily built map from integer
 * code to label, shown in a shared MessageListPopWindow that reports picks to onItemCallback with
 * a numeric source code. The picked code is stored in the matching view's tag and its label as the
 * view's text. checkBtnStatus recomputes the submit view's selected flag after every change, and
 * checkInfoNotEmpty, checkInfoValid and getUploadProcessInfo read the flag and tags back.
 * onViewCreated must register the popup callback and click listeners before any pick can arrive.
 */
package com.zalbetor.credit.module.process.work

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalbetor.credit.dialog.SalaryDayDialog
import com.zalbetor.credit.dialog.SalaryWeeksDialog
import app.credit.core.ext.CommonExt
import app.credit.core.util.InfoViewUtils
import app.ui.core.ViewExt
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.bean.salary.SalarySeletInfo
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.ProcessView
import com.zalbetor.credit.view.salary.SalaryView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

abstract class WorkInfoExpressParentFragment : BaseProcessViewFragment(), MessageListPopWindow.OnItemCallback, View.OnClickListener {

    /**
     * One popup serves every list; the numeric code passed when showing it comes back as from in
     * onItemCallback and decides which field the pick updates.
     */
    val popWindow: MessageListPopWindow by lazy {
        MessageListPopWindow(supportContext)
    }

    /**
     * The provider object is shared, but each fragment instance builds its own map on first
     * access.
     */
    private val jobTypeData: Map<Int, String> by lazy(JobTypeDataProvider)

    private val subJobTypeData: Map<Int, String> by lazy(SubJobTypeDataProvider)

    private val incomeUseData: Map<Int, String> by lazy(IncomeUseDataProvider)

    private val mSalaryType: Map<Int, String> by lazy(SalaryTypeDataProvider)

    /**
     * Read lazily on the first click, so the subclass override of initClickDot runs then rather
     * than while this class is being constructed.
     */
    private val clickDotData: Map<Int, String> by lazy {
        initClickDot()
    }

    /**
     * getUploadProcessInfo mutates and returns this same instance, so fields it does not overwrite
     * on a given call keep earlier values; for job type 3, for example, industry and the salary
     * fields stay as they were.
     */
    var workInfo = Login.AccountProfileBean.WorkInfoBean()

    /**
     * Beans of any other type are ignored. Each saved code is restored only if its map contains
     * it, sub job type only for job types 1, 2 and 6, and salary only for 1 and 2, matching what
     * getUploadProcessInfo writes.
     */
    override fun cacheInfo(baseInfo: IBaseInfoBean) {
        val workInfo = baseInfo as? Login.AccountProfileBean.WorkInfoBean ?: return

        // The industry field carries the sub job type code.
        val jobType: Int = workInfo.job_type
        val jobSubType: Int = workInfo.industry
        val incomeUse: Int = workInfo.funds_use
        if (jobTypeMap().containsKey(jobType)) {
            updateJobType(PopData(jobTypeMap()[jobType]?:"",jobType))
        }

        if ((jobType == 1
                || jobType == 2
                || jobType == 6)
            && mSubJobTypeData.containsKey(jobSubType)) {
            updateSubJobType(PopData(mSubJobTypeData[jobSubType]?:"",jobSubType))
        }

        if (mIncomeUseData.containsKey(incomeUse)) {
            updateIncomeUse(PopData(mIncomeUseData[incomeUse]?:"",incomeUse))
        }

        if (jobType == 1
            || jobType == 2) {
            view?.findViewById<SalaryView>(R.id.akh)!!.setSalaryInfo(workInfo.salaryInfo)
        }
        checkBtnStatus()
    }

    /**
     * Pairs each label in one array with the integer parsed from the same index of a key array;
     * with labels ["A","B"] and keys ["3","7"] the result is {3="A", 7="B"}. Keys must parse as
     * integers and the key array must be at least as long as the labels, or toInt or the index
     * throws; a repeated key keeps the later label.
     */
    private object IncomeUseDataProvider : Function0<Map<Int, String>> {

        override fun invoke(): Map<Int, String> {

            val arrarId: Int = R.array.t
            val value: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(arrarId)

            val keyArrarId: Int = R.array.s
            val keyArray: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(keyArrarId)

            return value.withIndex()
                .associate {
                    keyArray[it.index].toInt() to it.value
                }
        }
    }

    /**
     * Same pairing as the income-use provider, over the job type arrays.
     */
    private object JobTypeDataProvider : Function0<Map<Int, String>> {

        override fun invoke(): Map<Int, String> {
            val arrarId: Int = R.array.a1
            val value: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(arrarId)

            val keyArrarId: Int = R.array.a0
            val keyArray: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(keyArrarId)

            return value.withIndex()
                .associate {
                    keyArray[it.index].toInt() to it.value
                }
        }
    }

    /**
     * Same pairing, over the salary type arrays; the result feeds the list shown with code 19.
     */
    private object SalaryTypeDataProvider : Function0<Map<Int, String>> {

        override fun invoke(): Map<Int, String> {

            val arrarId: Int = R.array.ad
            val value: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(arrarId)

            val keyArrarId: Int = R.array.ae
            val keyArray: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(keyArrarId)

            return value.withIndex()
                .associate {
                    keyArray[it.index].toInt() to it.value
                }
        }
    }

    /**
     * Same pairing, over the sub job type arrays.
     */
    private object SubJobTypeDataProvider : Function0<Map<Int, String>> {

        override fun invoke(): Map<Int, String> {

            val arrarId: Int = R.array.ac
            val value: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(arrarId)

            val keyArrarId: Int = R.array.ab
            val keyArray: Array<String> = LoanApplication.getAppContext().resources
                .getStringArray(keyArrarId)

            return value.withIndex()
                .associate {
                    keyArray[it.index].toInt() to it.value
                }
        }
    }

    /**
     * The tag written here is the job type read by checkBtnStatus, checkInfoNotEmpty and
     * getUploadProcessInfo. The sub job type view is shown only for code 6, yet
     * getUploadProcessInfo still uploads its tag for codes 1 and 2.
     */
    fun updateJobType(popData: PopData) {
        view?.findViewById<BaseInfoView>(R.id.fb)?.tag = popData.selectKey
        view?.findViewById<BaseInfoView>(R.id.fb)?.viewText = popData.selectValues

        val sectKey = popData.selectKey

        view?.findViewById<View>(R.id.fs)!!.visibility = if (6 == sectKey) View.VISIBLE else View.GONE
        if (1 == sectKey
            || 2 == sectKey) {

            view?.findViewById<BaseInfoView>(R.id.fs)?.let { ViewExt.gone(it) }

            view?.findViewById<SalaryView>(R.id.akh)?.visibility = View.VISIBLE

            // Salary click handlers are set again on each job-type change. Each set replaces the
            // previous handler on the same view. Each records its event and opens its list, as the
            // full work form does.
            view?.findViewById<SalaryView>(R.id.akh)?.setSalaryTypeClick {
                onSalaryTypeClick()
                val salaryType = requireView().findViewById<SalaryView>(R.id.akh).salaryTypeView
                // Anchors the list to the vh child when present, else to the whole salary type
                // view.
                popWindow.show(mSalaryType, 19, salaryType.findViewById<View>(R.id.vh) ?: salaryType, salaryType.getViewTextForShow())
            }

            view?.findViewById<SalaryView>(R.id.akh)?.setSalary1Click {
                onSalaryOneClick()
                // The first slot is picked from the weeks dialog, built for the currently chosen
                // salary type.
                showSalaryWeeksDialog(requireView().findViewById<SalaryView>(R.id.akh).getSalaryInfo().salaryType)
            }

            view?.findViewById<SalaryView>(R.id.akh)?.setSalary2Click {
                onSalaryTwoClick()
                // Position 2 makes showSalaryDialog write the picked day into the second slot.
                showSalaryDialog(requireView().findViewById<SalaryView>(R.id.akh).getSalaryInfo().salaryType, 2)
            }

        } else {
            view?.findViewById<SalaryView>(R.id.akh)?.visibility = View.GONE

        }
    }

    fun updateSubJobType(popData: PopData) {
        view?.findViewById<BaseInfoView>(R.id.fs)?.tag = popData.selectKey
        view?.findViewById<BaseInfoView>(R.id.fs)?.viewText = popData.selectValues
    }

    fun updateIncomeUse(popData: PopData) {
        view?.findViewById<BaseInfoView>(R.id.f6)?.tag = popData.selectKey
        view?.findViewById<BaseInfoView>(R.id.f6)?.viewText = popData.selectValues
    }

    /** The picked day goes into the first salary slot for position 1, else the second. */
    private fun showSalaryDialog(type: Int, position: Int) {
        val activity = activity
        // A dialog is not shown when the activity is missing or finishing.
        if (activity != null && !activity.isFinishing) {
            SalaryDayDialog(supportContext, type, { day ->
                view?.findViewById<SalaryView>(R.id.akh)?.let { if (position == 1) it.setSalary1(day) else it.setSalary2(day) }
                checkBtnStatus()
            }, position).show()
        }
    }

    /** The pick goes into the first salary slot. */
    private fun showSalaryWeeksDialog(type: Int) {
        SalaryWeeksDialog(type, supportContext) { day ->
            view?.findViewById<SalaryView>(R.id.akh)?.setSalary1(day)
            checkBtnStatus()
        }.show()
    }

    /**
     * Returns true so back is always consumed, even when baseActivity is null. Cancelling does
     * nothing; confirming opens MainActivity with refresh and login both false and finishes this
     * screen.
     */
    override fun onFragmentBackPressed(): Boolean {
        prepareBack()
        baseActivity?.let {
            CommonExt.showConfirmDialog(it, {}, {
                dialogExit()
                val context = supportContext
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("refresh", false)
                intent.putExtra("login", false)
                CommonExt.startActivity(context, MainActivity::class.java, intent)
                finish()
            }, null, 4)
        }
        return true
    }

    override fun contentView(): View {
       return  View.inflate(supportContext,R.layout.eg, null)
    }

    /**
     * 子类提供控件id对应的点击埋点
     */
    open fun initClickDot(): Map<Int, String>  = LinkedHashMap()


    /**
     * The tracking event is recorded before the list opens. Each branch passes a code (24, 23, 5)
     * that onItemCallback routes back to the matching update method, and each list anchors to the
     * field's text view when it has one.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        clickDotData[v.id]?.let {
            addClickDot(it)
        }

        when (v.id) {
            R.id.f6 -> {
                popWindow.showList(mIncomeUseData, 24, view?.findViewById<BaseInfoView>(R.id.f6)!!.textView ?: view?.findViewById<BaseInfoView>(R.id.f6)!!, view?.findViewById<BaseInfoView>(R.id.f6)!!.viewTextForShow)
            }
            R.id.fs -> {
                popWindow.showList(mSubJobTypeData, 23, view?.findViewById<BaseInfoView>(R.id.fs)!!.textView ?: view?.findViewById<BaseInfoView>(R.id.fs)!!, view?.findViewById<BaseInfoView>(R.id.fs)!!.viewTextForShow)
            }
            R.id.fb -> {
                popWindow.showList(jobTypeMap(), 5, view?.findViewById<BaseInfoView>(R.id.fb)!!.textView ?: view?.findViewById<BaseInfoView>(R.id.fb)!!, view?.findViewById<BaseInfoView>(R.id.fb)!!.viewTextForShow)
            }
        }
    }

    /**
     * Picks arriving after the view is destroyed are dropped. Code 20 writes the label text, not
     * the key, into the first salary slot. checkBtnStatus runs for every other call, including
     * null data or an unknown code.
     */
    override fun onItemCallback(data: PopData?, from: Int, index: Int) {

        if (isDestroyView) {
            return
        }

        when (from) {
            19 -> {
                data?.let {
                    view?.findViewById<SalaryView>(R.id.akh)?.setSalaryType(it.selectKey)
                }
            }

            24 -> {
                data?.let {
                    updateIncomeUse(it)
                }
            }

            23 -> {
                data?.let {
                    updateSubJobType(it)
                }
            }

            20 -> {
                data?.let {
                    view?.findViewById<SalaryView>(R.id.akh)?.setSalary1(it.selectValues)
                }
            }

            5 -> {
                data?.let {
                    updateJobType(it)
                }
            }
        }

        checkBtnStatus()
    }

    abstract fun onSalaryTypeClick()

    abstract fun onSalaryOneClick()

    val mSubJobTypeData: Map<Int, String>
        get() = subJobTypeData

    val mIncomeUseData: Map<Int, String>
        get() = incomeUseData

    abstract fun onSalaryTwoClick()

    /**
     * Returns the same flag checkBtnStatus set. When it is off, a missing job type marks the job
     * type field; otherwise, for job types 1 and 2 with an incomplete salary, the form scrolls to
     * the salary view and shows the hint there. Income use and sub job type are not checked here.
     */
    override fun checkInfoNotEmpty(): Boolean {
        val selected = view?.findViewById<TextView>(R.id.ai3)!!.isSelected
        val job_type: Int? = view?.findViewById<BaseInfoView>(R.id.fb)!!.tag as? Int

        if (!selected) {
            //添加jobtype数据判断
            val errorView: BaseInfoView? = if (InfoViewUtils.isEmpty(view?.findViewById<BaseInfoView>(R.id.fb))) {
                view?.findViewById(R.id.fb)
            } else {
                if (job_type == 1 || job_type == 2) {
                    if (!view?.findViewById<SalaryView>(R.id.akh)!!.isNotEmpty()) {
                        scrollToError(view?.findViewById<SalaryView>(R.id.akh)!!.bottom) {
                            view?.findViewById<SalaryView>(R.id.akh)!!.setEmptyErrorHint(supportContext.getString(R.string.jh))
                        }
                    }
                }
                null
            }

            errorView?.let { showEmptyError(it, R.string.jh) }
        }

        return selected
    }

    /**
     * Validity is the same selected flag; no separate checks are made.
     */
    override fun checkInfoValid(): Boolean {
        return view?.findViewById<TextView>(R.id.ai3)!!.isSelected
    }

    /**
     * 校验按钮状态
     */
    fun checkBtnStatus() {
        //工作类型tag
        val info_type: Int? = view?.findViewById<BaseInfoView>(R.id.fb)?.tag as? Int

        // No job type means submit stays off. Job types 1 and 2 also need a complete salary. Any
        // other code turns it on regardless of income use or sub job type, so job type 6 with no
        // sub job type still enables submit.
        if (info_type == null) {
            view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
            return
        }
        if (info_type == 2 || info_type == 1) {
            if (!view?.findViewById<SalaryView>(R.id.akh)!!.isNotEmpty()) {
                view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
                return
            }
        }
        view?.findViewById<TextView>(R.id.ai3)?.isSelected = true
    }

    /**
     * Missing or non-Int tags become 0. For job type 6, support_industry becomes 1 and industry
     * comes from the sub job type tag, while the salary fields are left unchanged; any job type
     * outside 1, 2 and 6 sets support_industry to 0.
     */
    override fun getUploadProcessInfo(): IBaseInfoBean {
        val jobType:Int = view?.findViewById<BaseInfoView>(R.id.fb)!!.tag as? Int?:0
        val incomeUse:Int = view?.findViewById<BaseInfoView>(R.id.f6)!!.tag as? Int?:0

        with(workInfo) {
            job_type = jobType
            funds_use = incomeUse
        }

        workInfo.let {
            it.support_industry = 0
        }

        if (jobType == 1
            || jobType == 2
            || jobType == 6) {

            val subJobType:Int = view?.findViewById<BaseInfoView>(R.id.fs)!!.tag as? Int?: 0

            workInfo.let {
                it.industry = subJobType
                it.support_industry = 1
            }
        }

        if (jobType == 1
            || jobType == 2) {

            val salaryBean: SalarySeletInfo = view?.findViewById<SalaryView>(R.id.akh)!!.getSalaryInfo()

            // The first day is taken from salaryDay1Commit and the second from salaryDay2.
            val salary1 = salaryBean.salaryDay1Commit
            val salary2 = salaryBean.salaryDay2

            with(workInfo) {
                salary_type = salaryBean.salaryType
                salary_day = salary1
                salary_day2 = salary2
            }
        }
        workInfo.type = 1
        return workInfo
    }

    /**
     * Only these two error codes are handled here; each scrolls to the salary view and marks the
     * first or second salary day. Any other code does nothing.
     */
    override fun <T> uploadError(response: BaseResponse<T>?) {
        when (response?.errorCode) {
            450006 -> {
                scrollToError(view?.findViewById<SalaryView>(R.id.akh)!!.bottom) {
                    view?.findViewById<SalaryView>(R.id.akh)!!.setSalaryDay1Error(supportContext.getString(R.string.uo))
                }
            }
            450007 -> {
                scrollToError(view?.findViewById<SalaryView>(R.id.akh)!!.bottom) {
                    view?.findViewById<SalaryView>(R.id.akh)!!.setSalaryDay2Error(supportContext.getString(R.string.uo))
                }
            }
        }


    }

    override fun getTitle(): String =
        supportContext.resources.getString(R.string.a17)

    /**
     * Shared source of job type labels for cacheInfo and the job type list.
     */
    fun jobTypeMap(): Map<Int, String> {
        return jobTypeData
    }

    override fun getSubmitView(): View? = view?.findViewById<View>(R.id.ai3)

    /**
     * Registering the popup callback here is what lets list picks reach onItemCallback. A click on
     * akh only records its tracking event, because onClick has no branch for that id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<ProcessView>(R.id.a2b)?.visibility = View.GONE

        popWindow.setItemCallback(this)

        CommonExt.setClick(this.view?.findViewById<View>(R.id.fb)!!, this)

        CommonExt.setClick(this.view?.findViewById<View>(R.id.akh)!!, this)

        this.view?.findViewById<BaseInfoView>(R.id.fs)?.let { CommonExt.setClick(it, this) }

        this.view?.findViewById<BaseInfoView>(R.id.f6)?.let { CommonExt.setClick(it, this) }
    }

}
