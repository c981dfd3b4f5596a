/*
 * Holds a pay-schedule choice and forwards each ISalaryInfo call to a weekly or a monthly
 * delegate, chosen when salaryType is set. Types 3 and 4 select the weekly delegate, and any other
 * value selects the monthly one. Until salaryType is assigned there is no delegate, so setters do
 * nothing and getters return 0, an empty string or null. Both delegates are created lazily and
 * kept, so switching the type back brings back the earlier entries.
 */
package com.zalbetor.credit.bean.salary

import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import kotlin.math.max

class SalarySeletInfo : ISalaryInfo {
    private var salary_type: Int = 0
    private var mCurrSalary: ISalaryInfo? = null
    /**
     * 发薪类型
     */
    var salaryType: Int
        get() = salary_type
        set(value) {
            salary_type = value
            mCurrSalary = if (isWeekSalary) {
                mSalaryWeekInfo
            } else {
                mSalaryMonthInfo
            }
        }
    val isWeekSalary: Boolean
        get() = salary_type == 3 || salary_type == 4

    /**
     * The JVM name is changed because this getter would otherwise clash with the isNotEmpty()
     * function below. Type 1 needs both day entries filled, and every other type needs only the
     * first.
     */
    @get:JvmName("readIsNotEmpty")
    val isNotEmpty: Boolean
        get() = if (salary_type == 1) {
            ViewUtils.isNotEmptyText(mCurrSalary?.getSalaryDay1Text()) && ViewUtils.isNotEmptyText(mCurrSalary?.getSalaryDay2())
        } else {
            ViewUtils.isNotEmptyText(mCurrSalary?.getSalaryDay1Text())
        }

    fun isNotEmpty(): Boolean = isNotEmpty
    
    private val mSalaryMonthInfo: SalaryMonthInfo by lazy { SalaryMonthInfo() }
    private val mSalaryWeekInfo: SalaryWeekInfo by lazy { SalaryWeekInfo() }

    override fun setSalary2(v2: String?) {
        mCurrSalary?.setSalary2(v2)
        // The text is always forwarded, but only all-digit input updates the tag, which is the
        // parsed number clamped at 0.
        if ((v2 ?: "").matches("[0-9]+".toRegex())) {
            mCurrSalary?.setSalary2Tag(Math.max(0, v2?.toInt() ?: -1))//没有选择时返回-1
        }
    }

    override fun getSalary2Tag(): Int {
        return mCurrSalary?.getSalary2Tag()?:0
    }

    override fun setSalary2Tag(v2Tag: Int) {
        mCurrSalary?.setSalary2Tag(v2Tag)
    }

    /**
     * Maps the integer parsed from each entry of salary_week_keys to the string at the same index
     * in salary_week_values. The keys array therefore needs at least as many entries as the values
     * array, and each key must be numeric.
     */
    private val mSalaryWeeks by lazy {
        val valusIds = LoanApplication.getAppContext().resources.getStringArray(R.array.salary_week_values)
        val keyIds = LoanApplication.getAppContext().resources.getStringArray(R.array.salary_week_keys)
        valusIds.mapIndexed { index, s ->
            keyIds[index].toInt() to s
        }.toMap()
    }

    override fun getSalary1Tag(): Int {
        return mCurrSalary?.getSalary1Tag()?:0
    }

    override fun setSalary1Tag(v1Tag: Int) {
        mCurrSalary?.setSalary1Tag(v1Tag)
    }

    override fun setSalary1(v1: String?) {
        if (salary_type == 3
        || salary_type == 4) {//周薪特殊处理
            if(v1 == null){
                return
            }
            // Weekly input must match one of the resource labels exactly. The matching key becomes
            // the tag, and an unknown label changes nothing.
            if(mSalaryWeeks.containsValue(v1)){
                mSalaryWeeks.forEach {
                    if(it.value == v1){
                        mCurrSalary?.setSalary1(it.value)
                        mCurrSalary?.setSalary1Tag(it.key)
                    }
                }
            }
        } else {
            if ((v1 ?: "").matches("[0-9]+".toRegex())) {
                mCurrSalary?.setSalary1(v1)
                // Monthly input is a day number stored zero-based: "5" gives tag 4, and both "0"
                // and "1" give 0.
                mCurrSalary?.setSalary1Tag(max(0, (v1?.toInt() ?: 0) - 1))
            }
        }
    }



    override fun getSalaryDay1Commit(): String {
        return mCurrSalary?.getSalaryDay1Commit()?:""
    }

    override fun getSalaryDay1Text(): String? {
        return mCurrSalary?.getSalaryDay1Text()
    }

    override fun getSalaryDay2(): String? {
       return mCurrSalary?.getSalaryDay2()
    }


}
