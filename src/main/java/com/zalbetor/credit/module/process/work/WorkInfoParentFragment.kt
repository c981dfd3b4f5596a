/*
 * Drives one step of a loan application form in which the user describes their work and income.
 * Each choice comes from a shared popup list or from a salary dialog. onClick opens the popup with
 * a numeric callback id, and onItemCallback sends the picked PopData to an apply function. That
 * function stores the integer key in the field view's tag and shows the label as the field's text.
 * checkBtnStatus then turns the submit view's selected state on or off, and later
 * getUploadProcessInfo, checkInfoNotEmpty and checkInfoValid read those tags and that selected
 * state. cacheInfo refills the form from a saved bean by routing through the same apply functions.
 */
package com.zalbetor.credit.module.process.work

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.common.ext.show
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.dialog.SalaryDayDialog
import com.zalbetor.credit.dialog.SalaryWeeksDialog
import com.zalbetor.credit.ext.isTextEmpty
import com.zalbetor.credit.ext.setClick
import com.zalbetor.credit.module.process.base.BaseProcessViewFragment
import com.zalbetor.credit.popwindow.MessageListPopWindow
import com.zalbetor.credit.utils.EmptyUtil
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.salary.SalaryView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Open so that subclasses can override the hooks isEditable, initClickDot, initEditDot and
 * viewStubShow.
 */
open class WorkInfoParentFragment : BaseProcessViewFragment(), MessageListPopWindow.OnItemCallback, View.OnClickListener {

  /**
   * A single popup instance serves every selection field, and the callback id passed to show tells
   * the fields apart. It is created on first use, which is in onViewCreated when the callback is
   * registered.
   */
  private val messageListPopWindow: Lazy<MessageListPopWindow> = lazy { MessageListPopWindow(supportContext) }
  /**
   * The same instance is mutated and returned by every getUploadProcessInfo call, so fields that a
   * call does not write keep their earlier values.
   */
  var workInfo = Login.AccountProfileBean.WorkInfoBean()
  /**
   * Holds the root that the ViewStub inflates, captured by the inflate listener. It stays null
   * until job type 1 or 2 is first applied, so the visibility calls on it do nothing before then.
   */
  private var extraSectionView: View? = null
  /**
   * Each option map is built from resources only on first access and is then kept for the life of
   * this fragment instance.
   */
  private val jobTypeData: Lazy<Map<Int, String>> = lazy(JobTypeDataProvider)
  private val subJobTypeData: Lazy<Map<Int, String>> = lazy(SubJobTypeDataProvider)
  private val incomeUseData: Lazy<Map<Int, String>> = lazy(IncomeUseDataProvider)
  private val monthlyIncomeData: Lazy<Map<Int, String>> = lazy(MonthlyIncomeDataProvider)
  private val incomeSourceData: Lazy<Map<Int, String>> = lazy(IncomeSourceDataProvider)
  private val workYearData: Lazy<Map<Int, String>> = lazy(WorkYearDataProvider)
  private val processTypeData: Lazy<Map<Int, String>> = lazy(ProcessTypeDataProvider)
  private val salaryTypeData: Lazy<Map<Int, String>> = lazy(SalaryTypeDataProvider)
  /**
   * Maps a clicked view id to a tracking name for trackClickDot. The default initClickDot returns
   * an empty map, so no click is tracked unless a subclass supplies entries.
   */
  private val clickDotMap: Lazy<Map<Int, String>> = lazy { initClickDot() }
  private val editDotMap: Lazy<Map<Int, String>> = lazy { initEditDot() }


  /**
   * The submit view's selected flag is kept up to date by checkBtnStatus, so validity here means
   * checkBtnStatus last found every required field filled.
   */
  override fun checkInfoValid(): Boolean {
    return requireView().findViewById<TextView>(R.id.ai3).isSelected
  }

  /**
   * Reads the integer keys that the apply functions stored in the tags. A missing or non-Int tag
   * becomes 0. For example, job type 6 writes industry from fs and sets support_industry to 1, but
   * leaves work_length and the salary fields as they were. Job type 3 leaves industry untouched.
   */
  override fun getUploadProcessInfo(): Login.AccountProfileBean.WorkInfoBean {
    val workType = (requireView().findViewById<BaseInfoView>(R.id.fb).tag  as? Int) ?: 0
    val monthIncome = (requireView().findViewById<BaseInfoView>(R.id.f_).tag  as? Int) ?: 0
    val moneyResource = (requireView().findViewById<BaseInfoView>(R.id.fa).tag  as? Int) ?: 0
    val fundsUse = (requireView().findViewById<BaseInfoView>(R.id.f6).tag  as? Int) ?: 0
    workInfo.job_type = workType
    workInfo.monthly_income = monthIncome
    workInfo.income_source = moneyResource
    workInfo.funds_use = fundsUse
    // Reset on every call so that support_industry is 1 only when the job type in this call needs
    // an industry.
    workInfo.support_industry = 0
    if (workType == 1 || workType == 2 || workType == 6) {
      val subWorkType = (requireView().findViewById<BaseInfoView>(R.id.fs).tag  as? Int) ?: 0
      workInfo.industry = subWorkType
      workInfo.support_industry = 1
    }
    if (workType == 1 || workType == 2) {
      val workYear = (requireView().findViewById<BaseInfoView>(R.id.fw).tag  as? Int) ?: 0
      // Salary values come from the SalaryView's current salaryInfo. Note that salary_day takes
      // salaryDay1Commit rather than salaryDay1.
      with( requireView().findViewById<SalaryView>(R.id.akh).salaryInfo){
        val salaryType = this.salaryType
        val salaryDay1 = this.salaryDay1Commit
        val salaryDay2 = this.salaryDay2
        workInfo.work_length = workYear
        workInfo.company_name = ""
        workInfo.salary_type = salaryType
        workInfo.salary_day = salaryDay1
        workInfo.salary_day2 = salaryDay2
        workInfo.company_telephone = ""
      }
    }
    return workInfo
  }

  /**
   * Returns the same flag as checkInfoValid. When that flag is false, it also scrolls to the first
   * empty field in the order fb, fs, f_, fa, fw, salary block, f6, and shows the hint R.string.jh.
   */
  override fun checkInfoNotEmpty(): Boolean {
    val any = requireView().findViewById<TextView>(R.id.ai3).isSelected
    val workTypeObj = requireView().findViewById<BaseInfoView>(R.id.fb).tag
    // A missing or non-Int tag gives null here, so the job-type-dependent branches below are
    // skipped.
    val workType = if (workTypeObj is Int) workTypeObj else null
    if (!any) {
      var scrollEndView: BaseInfoView? = null
      // Only the first empty field in form order is reported
      when {
        EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.fb)) -> scrollEndView = view?.findViewById(R.id.fb)
        (workType == 1 || workType == 2 || workType == 6) && EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.fs)) -> {
          scrollEndView = view?.findViewById(R.id.fs)
        }
        EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.f_)) -> {
          scrollEndView = view?.findViewById(R.id.f_)
        }
        EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.fa)) -> {
          scrollEndView = view?.findViewById(R.id.fa)
        }
        (workType == 1 || workType == 2) && EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.fw)) -> {
          scrollEndView = view?.findViewById(R.id.fw)
        }
        (workType == 1 || workType == 2) && !requireView().findViewById<SalaryView>(R.id.akh).isNotEmpty() -> {
          scrollToErrorWithHint(requireView().findViewById<SalaryView>(R.id.akh).bottom) {
            requireView().findViewById<SalaryView>(R.id.akh).setEmptyErrorHint(supportContext.getString(R.string.jh))
          }
          return any
        }
        EmptyUtil.isEmpty(view?.findViewById<BaseInfoView>(R.id.f6)) -> {
          scrollEndView = view?.findViewById(R.id.f6)
        }
      }
      // Stays null when none of the checked fields is empty, and then the method returns false
      // without scrolling anywhere.
      if (scrollEndView != null) {
        scrollToInfoView(scrollEndView, R.string.jh)
      }
    }
    return any
  }

  /**
   * Inflated without a parent. The fragment base class is expected to attach the returned view.
   */
  override fun contentView() = View.inflate(supportContext, R.layout.ef, null)

  override fun getSubmitView() = view?.findViewById<TextView>(R.id.ai3)

  override fun getTitle() = supportContext.resources.getString(R.string.a17)

  /**
   * Open hook that returns true in this class.
   */
  open fun isEditable(): Boolean {
    return true
  }

  /**
   * Default is empty. Subclasses return a map from view id to tracking name, and onClick looks up
   * that map.
   */
  open fun initClickDot() : Map<Int,String>{
    val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
    return clickDotMap
  }

  /**
   * Default is an empty map, used to initialise editDotMap the same way initClickDot feeds
   * clickDotMap.
   */
  open fun initEditDot() : Map<Int,String>{
    val map: LinkedHashMap<Int, String> = LinkedHashMap()
    return map
  }

  /**
   * Each branch opens the shared popup with that field's option map and a callback id. The ids
   * pair with onItemCallback as follows: 5 job type, 23 fs, 24 f6, 6 f_, 18 fa, 7 fw. The popup is
   * anchored to the field's inner textView, or to the whole field when that is null, and it
   * receives the text currently shown.
   */
  override fun onClick(v: View?) {
    if (v == null) {
      return
    }
    val clickDot = clickDotMap.value[v.id]
    clickDot?.let { trackClickDot(it) }
    when (v.id) {
      R.id.fb -> {
        messageListPopWindow.value.show(getJobTypeData(), 5, requireView().findViewById<BaseInfoView>(R.id.fb).textView
            ?: requireView().findViewById(R.id.fb), requireView().findViewById<BaseInfoView>(R.id.fb).viewTextForShow)
      }
      R.id.fs -> {
        messageListPopWindow.value.show(mSubJobTypeData, 23, requireView().findViewById<BaseInfoView>(R.id.fs).textView
            ?: requireView().findViewById(R.id.fs), requireView().findViewById<BaseInfoView>(R.id.fs).viewTextForShow)
      }
      R.id.f6 -> {
        messageListPopWindow.value.show(mIncomeUseData, 24, requireView().findViewById<BaseInfoView>(R.id.f6).textView
            ?: requireView().findViewById(R.id.f6), requireView().findViewById<BaseInfoView>(R.id.f6).viewTextForShow)
      }
      R.id.f_ -> {
        messageListPopWindow.value.show(getMonthlyIncomeData(), 6, requireView().findViewById<BaseInfoView>(R.id.f_).textView
            ?: requireView().findViewById(R.id.f_), requireView().findViewById<BaseInfoView>(R.id.f_).viewTextForShow)
      }
      R.id.fa -> {
        messageListPopWindow.value.show(getIncomeSourceData(), 18,
            requireView().findViewById<BaseInfoView>(R.id.fa).textView ?: requireView().findViewById(R.id.fa), requireView().findViewById<BaseInfoView>(R.id.fa).viewTextForShow)
      }
      // fw only gets this click listener once applyJobType has handled job type 1 or 2.
      R.id.fw -> {
        messageListPopWindow.value.show(getWorkYearData(), 7, requireView().findViewById<BaseInfoView>(R.id.fw).textView
            ?: requireView().findViewById(R.id.fw), requireView().findViewById<BaseInfoView>(R.id.fw).viewTextForShow)
      }
      else -> {
      }
    }
  }

  /**
   * Popup results that arrive after the view is destroyed are dropped. Null data skips the update,
   * but checkBtnStatus still runs. Ids 19 and 20 go to the SalaryView instead of to a BaseInfoView
   * field.
   */
  override fun onItemCallback(data: PopData?, callbackId: Int, position: Int) {
    if (isDestroyView()) {
      return
    }
    when (callbackId) {
      5 -> {
        data?.let { applyJobType(it) }
      }
      18 -> {
        data?.let { applyIncomeSource(it) }
      }
      6 -> {
        data?.let { applyMonthlyIncome(it) }
      }
      23 -> {
        data?.let { applySubJobType(data) }
      }
      24 -> {
        data?.let { applyIncomeUse(data) }
      }
      7 -> {
        data?.let { applyWorkYear(data) }
      }
      19 -> {
        data?.let { view?.findViewById<SalaryView>(R.id.akh)?.setSalaryType(it.selectKey) }
      }
      20 -> {
        data?.let { view?.findViewById<SalaryView>(R.id.akh)?.setSalary1(it.selectValues) }
      }
    }
    checkBtnStatus()
  }

  /**
   * Registers the popup callback before any field can be clicked. fw and the salary controls are
   * wired later, in applyJobType.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    messageListPopWindow.value.setOnItemCallback(this)
    requireView().findViewById<BaseInfoView>(R.id.fb)?.apply { this.setClick(this@WorkInfoParentFragment) }
    requireView().findViewById<BaseInfoView>(R.id.fs)?.apply { this.setClick(this@WorkInfoParentFragment) }
    requireView().findViewById<BaseInfoView>(R.id.f6)?.apply { this.setClick(this@WorkInfoParentFragment) }
    requireView().findViewById<BaseInfoView>(R.id.f_)?.apply { this.setClick(this@WorkInfoParentFragment) }
    requireView().findViewById<BaseInfoView>(R.id.fa)?.apply { this.setClick(this@WorkInfoParentFragment) }
  }

  /**
   * Like every apply function, this keeps the integer key in the tag for upload and validation and
   * shows the label as text. Both calls do nothing when the view is gone.
   */
  private fun applyIncomeUse(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.f6)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.f6)?.setViewText(data.selectValues)
  }

  /**
   * Maps server error codes to field hints: 450007 and 450006 to the second and first salary day,
   * and 450005 to fw. Any other code, or a null response, is ignored.
   */
  override fun <T> uploadError(response: BaseResponse<T>?) {
      when (response?.errorCode) {
          450007 -> {
              scrollToErrorWithHint(requireView().findViewById<SalaryView>(R.id.akh).bottom) {
                  requireView().findViewById<SalaryView>(R.id.akh).setSalaryDay2Error(supportContext.getString(R.string.uo))
              }
          }
          450006 -> {
              scrollToErrorWithHint(requireView().findViewById<SalaryView>(R.id.akh).bottom) {
                  requireView().findViewById<SalaryView>(R.id.akh).setSalaryDay1Error(supportContext.getString(R.string.uo))
              }
          }
          450005 -> {
              view?.findViewById<BaseInfoView>(R.id.fw)?.let {
                  scrollToInfoView(it, R.string.a2n)
              }
          }
      }
  }

  /**
   * Called once, right after the ViewStub is first inflated, so that subclasses can set up the
   * inflated views.
   */
  open fun viewStubShow() {
  }

  /**
   * The dialog opens only while the activity exists and is not finishing. An index of 1 writes
   * salary 1, and any other index writes salary 2, after which the button state is recomputed.
   */
  private fun showSalaryDialog(salaryType: Int, index: Int) {
    val currentActivity = activity
    if (currentActivity != null && !currentActivity.isFinishing) {
      SalaryDayDialog(supportContext, salaryType, { day: String ->
        view?.findViewById<SalaryView>(R.id.akh)?.let {
          if (index == 1) it.setSalary1(day) else it.setSalary2(day)
        }
        checkBtnStatus()
      }, index).show()
    }
  }

  /**
   * Unlike showSalaryDialog, this does not check the activity state. The chosen week is written
   * into salary 1.
   */
  private fun showSalaryWeeksDialog(salaryType: Int) {
    SalaryWeeksDialog(salaryType, supportContext, { week: String ->
      view?.findViewById<SalaryView>(R.id.akh)?.setSalary1(week)
      checkBtnStatus()
    }).show()
  }

  private fun applyMonthlyIncome(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.f_)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.f_)?.setViewText(data.selectValues)
  }

  private fun applyIncomeSource(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.fa)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.fa)?.setViewText(data.selectValues)
  }

  /**
   * The when has only an else branch, so its body always runs. fs is made VISIBLE for key 6 and
   * GONE for every other key, and then keys 1 and 2 apply the show() extension to it.
   */
  private fun applyJobType(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.fb)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.fb)?.setViewText(data.selectValues)
    when {
      else -> {
        val key = data.selectKey
        requireView().findViewById<BaseInfoView>(R.id.fs).visibility = if (6 == key) View.VISIBLE else View.GONE
        if (1 == key || 2 == key) {
          requireView().findViewById<BaseInfoView>(R.id.fs).show()
          // The salary section lives in a ViewStub that is inflated on first use
          if (view?.findViewById<ViewStub>(R.id.ajv)?.parent != null) {
            // The listener must be set before inflate() is called, or the inflated root would not
            // be captured in extraSectionView.
            requireView().findViewById<ViewStub>(R.id.ajv)?.setOnInflateListener { _, inflated ->
              extraSectionView = inflated
            }
            requireView().findViewById<ViewStub>(R.id.ajv)?.inflate()
            viewStubShow()
          } else {
            extraSectionView?.visibility = View.VISIBLE
          }
          requireView().findViewById<BaseInfoView>(R.id.fw).setClick(this)
          // The salary-type popup uses callback id 19, which onItemCallback passes on to
          // setSalaryType.
          view?.findViewById<SalaryView>(R.id.akh)?.setSalaryTypeClick({
            // The popup is anchored to the child with id vh inside the salary-type control.
            messageListPopWindow.value.show(getSalaryTypeData(), 19, requireView().findViewById<SalaryView>(R.id.akh).salaryTypeView.let { it.findViewById<View>(R.id.vh) ?: it },
                requireView().findViewById<SalaryView>(R.id.akh).salaryTypeView.viewTextForShow)
          });

          // Salary 1 opens the weeks dialog, while salary 2 opens the day dialog with index 2.
          // Both read the salary type at click time, not at registration time.
          view?.findViewById<SalaryView>(R.id.akh)?.setSalary1Click({
            showSalaryWeeksDialog(requireView().findViewById<SalaryView>(R.id.akh).salaryInfo.salaryType)
          });

          view?.findViewById<SalaryView>(R.id.akh)?.setSalary2Click({
            showSalaryDialog(requireView().findViewById<SalaryView>(R.id.akh).salaryInfo.salaryType, 2)
          });
        } else {
          // For other job types the salary section is hidden, not removed, so values already
          // entered there stay in the SalaryView.
          extraSectionView?.visibility = View.GONE
        }
      }
    }
  }

  private fun applySubJobType(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.fs)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.fs)?.setViewText(data.selectValues)
  }

  private fun applyWorkYear(data: PopData) {
    view?.findViewById<BaseInfoView>(R.id.fw)?.tag = data.selectKey
    view?.findViewById<BaseInfoView>(R.id.fw)?.setViewText(data.selectValues)
  }

  /**
   * Recomputes the submit button's selected state. Job type, income source and monthly income must
   * be set first.
   * For types 1 and 2, work year and the salary block must also be filled.
   */
  fun checkBtnStatus() {
    val jobType = view?.findViewById<BaseInfoView>(R.id.fb)?.tag as? Int
    val monthlyIncome = view?.findViewById<BaseInfoView>(R.id.f_)?.tag as? Int
    val incomeSource = view?.findViewById<BaseInfoView>(R.id.fa)?.tag as? Int
    // The checks run in order and the first failure clears the selection. fs and f6 are not
    // checked here. Example: job type 3 with income source and monthly income set falls out of the
    // when and selects the button. Job type 1 with empty fw text clears it.
    when {
      jobType == null -> {
        view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
        return
      }
      incomeSource == null -> {
        view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
        return
      }
      monthlyIncome == null -> {
        view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
        return
      }
      // When fw and the salary block are both filled, this branch does not return, so control
      // reaches the line that selects the button.
      jobType == 2 || jobType == 1 -> {
        if (isTextEmpty(view?.findViewById<BaseInfoView>(R.id.fw)?.viewText)
            || !requireView().findViewById<SalaryView>(R.id.akh).isNotEmpty()) {
          view?.findViewById<TextView>(R.id.ai3)?.isSelected = false
          return
        }
      }
    }

    view?.findViewById<TextView>(R.id.ai3)?.isSelected = true
  }

  /**
   * Restores only keys that exist in the option maps. An unknown key leaves its field empty with
   * no tag. The job type is applied first, so its visibility and salary-section setup run before
   * the other fields and the salary info are restored.
   */
  override fun cacheInfo(baseInfo: IBaseInfoBean) {
    if (baseInfo is Login.AccountProfileBean.WorkInfoBean) {
      val workType = baseInfo.job_type
      val subWorkType = baseInfo.industry
      val fundsUse = baseInfo.funds_use
      val monthlyIncome = baseInfo.monthly_income
      val moneyResource = baseInfo.income_source
      if (getJobTypeData().containsKey(workType)) {
        applyJobType(PopData(getJobTypeData()[workType] ?: "", workType))
      }
      if (mSubJobTypeData.containsKey(subWorkType)) {
        applySubJobType(PopData(mSubJobTypeData[subWorkType] ?: "", subWorkType))
      }
      if (mIncomeUseData.containsKey(fundsUse)) {
        applyIncomeUse(PopData(mIncomeUseData[fundsUse] ?: "", fundsUse))
      }
      if (getMonthlyIncomeData().containsKey(monthlyIncome)) {
        applyMonthlyIncome(PopData(getMonthlyIncomeData()[monthlyIncome] ?: "", monthlyIncome))
      }
      if (getIncomeSourceData().containsKey(moneyResource)) {
        applyIncomeSource(PopData(getIncomeSourceData()[moneyResource] ?: "", moneyResource))
      }
      if (workType == 1 || workType == 2) {
        val workYear = baseInfo.work_length
        if (getWorkYearData().containsKey(workYear)) {
          applyWorkYear(PopData(getWorkYearData()[workYear] ?: "", workYear))
        }
        // Salary info is restored only for job types 1 and 2, the same types for which
        // getUploadProcessInfo writes salary fields.
        requireView().findViewById<SalaryView>(R.id.akh).setSalaryInfo(baseInfo.salaryInfo)
      }
      checkBtnStatus()
    }
  }

  /**
   * Public read access to the lazily built fs options. Reading it builds the map on first use.
   */
  val mSubJobTypeData: Map<Int, String>
    get() = subJobTypeData.value

  /**
   * Public read access to the lazily built f6 options, used by onClick and cacheInfo.
   */
  val mIncomeUseData: Map<Int, String>
    get() = incomeUseData.value

  private fun getJobTypeData() = jobTypeData.value

  /**
   * Pairs two string arrays by index: the label comes from a1 and the key is parsed from a0. For
   * example, keys "1","2" with labels "A","B" give {1=A, 2=B} in array order. A key that is not an
   * integer makes toInt throw. A duplicate key replaces the earlier label but keeps its first
   * position.
   */
  private object JobTypeDataProvider : (() -> Map<Int, String>){
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      // Uses the application context, so this singleton holds no reference to a fragment or
      // activity.
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.a1)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.a0)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing as JobTypeDataProvider, with labels from ac and keys from ab.
   */
  object SubJobTypeDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.ac)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.ab)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from t and keys from s. The result is the f6 option list.
   */
  object IncomeUseDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.t)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.s)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from z and keys from w. The result is the f_ option list.
   */
  object MonthlyIncomeDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.z)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.w)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from y and keys from x. The result is the fa option list.
   */
  object IncomeSourceDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.y)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.x)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from v and keys from u. The result is the fw option list.
   */
  object WorkYearDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.v)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.u)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from af and keys from ag.
   */
  object ProcessTypeDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.af)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.ag)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Same index pairing, with labels from ad and keys from ae. The result is the list for the
   * salary-type popup, callback 19.
   */
  object SalaryTypeDataProvider : (() -> Map<Int, String>) {
    override fun invoke(): Map<Int, String> {
      val clickDotMap: LinkedHashMap<Int, String> = LinkedHashMap()
      val dataArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.ad)
      val keyArray: Array<String> = LoanApplication.getAppContext().resources.getStringArray(R.array.ae)
      dataArray.forEachIndexed { index, s ->
        clickDotMap[keyArray[index].toInt()] = s
      }
      return clickDotMap
    }
  }

  /**
   * Each of these getters forces its lazy map on first call and returns the cached map after that.
   */
  private fun getMonthlyIncomeData() = monthlyIncomeData.value

  private fun getIncomeSourceData() = incomeSourceData.value

  private fun getWorkYearData() = workYearData.value

  private fun getSalaryTypeData() = salaryTypeData.value


  companion object {
    const val INITIAL_STATE = 0
  }
}
