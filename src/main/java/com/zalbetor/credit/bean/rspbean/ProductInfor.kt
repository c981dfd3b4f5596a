/*
 * Holds a loan product's rates, amount and period limits and optional installment data, and
 * derives values from them. The repay date comes from the server's repay_date when present;
 * otherwise it is today plus max_period minus one days. Equality and hashing compare the same rate
 * and limit fields but leave out staging_info, expired_time, repay_date, is_stage_product and
 * vat_fee_rate, so two products that differ only in those fields count as equal.
 */
package com.zalbetor.credit.bean.rspbean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProductInfor {
    var id: String = ""    //产品id

    var day_interest_rate: Float = 0f//日利率
    var day_fee_rate: Float = 0f//日基础费率
    var gst_fee_rate: Float = 0f
    var charge_interest_type: Int = 0//计息方式
    var charge_fee_type: Int = 0//计费方式
    var min_amount: Long = 0//单笔借款最低额度
    var max_amount: Long = 0//单笔借款最高额度
    var min_period: Int = 0//借款最短时间
    var max_period: Int = 0//借款最长时间
    var ceil_way: Int = 0//还款计算的上限设置
    var ceil_way_unit: Int = 0//上限单位
    var customer_visible: Int = 0//产品对用户可见类型
    var repay_amount: Int = 0
    var product_property: Int = 0//产品属性
    var quota_activity: Long = 0L
    var default_loan: Long = 0L//额度默认选中值
        private set

    var staging_info: ArrayList<StagingProductInfo>? = null//定义产品分期还款信息

    var expired_time: Long = 0L
    var repay_date: String? = null //还款时间

    var is_stage_product = 0 //1 开， 0 关

    var vat_fee_rate: Float = 0f

    /**
     * Copies most scalar fields into a new instance, but not default_loan, staging_info,
     * expired_time, is_stage_product or vat_fee_rate, which keep their defaults. Because equals
     * compares default_loan, a copy equals its source only when that value is 0.
     */
    fun clone_2(): ProductInfor {
        val productInfor = ProductInfor()
        productInfor.id = this.id
        productInfor.day_interest_rate = this.day_interest_rate
        productInfor.day_fee_rate = this.day_fee_rate
        productInfor.gst_fee_rate = this.gst_fee_rate
        productInfor.charge_interest_type = this.charge_interest_type
        productInfor.charge_fee_type = this.charge_fee_type
        productInfor.min_amount = this.min_amount
        productInfor.max_amount = this.max_amount
        productInfor.min_period = this.min_period
        productInfor.max_period = this.max_period
        productInfor.ceil_way = this.ceil_way
        productInfor.ceil_way_unit = this.ceil_way_unit
        productInfor.customer_visible = this.customer_visible
        productInfor.repay_amount = this.repay_amount
        productInfor.product_property = this.product_property
        productInfor.quota_activity = this.quota_activity
        productInfor.repay_date = this.repay_date
        return productInfor
    }

    fun getRepayDate(): String {
        // When repay_date is null, the date is counted from today using max_period - 1, so
        // max_period 7 gives the date six days ahead. If formatting fails, the result is an empty
        // string.
        return repay_date ?: getRepayDate(max_period - 1) ?: ""
    }

    fun isStagingInfo(): Boolean {
        // Installments apply only when there are at least two stages and the switch is 1; a single
        // stage counts as a plain loan.
        return (staging_info?.size ?: 0) > 1 && is_stage_product == 1
    }

    fun getStageNum(): Int {
        // A missing list counts as one stage, but an empty list returns 0.
        return staging_info?.size ?: 1
    }

    val stageNum: Int
        /**
         * The JvmName keeps this getter distinct on the JVM from the explicit getStageNum method,
         * whose signature it would otherwise clash with.
         */
        @JvmName("stageNumValue") get() = getStageNum()

    fun isInCorrectAmountRange(amount: Long): Boolean {
        // Both bounds are inclusive; if min_amount exceeds max_amount, no amount passes.
        return amount <= max_amount && min_amount <= amount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as ProductInfor

        if (id != other.id) return false
        if (day_interest_rate != other.day_interest_rate) return false
        if (day_fee_rate != other.day_fee_rate) return false
        if (gst_fee_rate != other.gst_fee_rate) return false
        if (charge_interest_type != other.charge_interest_type) return false
        if (charge_fee_type != other.charge_fee_type) return false
        if (min_amount != other.min_amount) return false
        if (max_amount != other.max_amount) return false
        if (min_period != other.min_period) return false
        if (max_period != other.max_period) return false
        if (ceil_way != other.ceil_way) return false
        if (ceil_way_unit != other.ceil_way_unit) return false
        if (customer_visible != other.customer_visible) return false
        if (repay_amount != other.repay_amount) return false
        if (product_property != other.product_property) return false
        if (quota_activity != other.quota_activity) return false
        if (default_loan != other.default_loan) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal products hash alike.
        var result = id.hashCode()
        result = 31 * result + day_interest_rate.hashCode()
        result = 31 * result + day_fee_rate.hashCode()
        result = 31 * result + gst_fee_rate.hashCode()
        result = 31 * result + charge_interest_type
        result = 31 * result + charge_fee_type
        result = 31 * result + min_amount.hashCode()
        result = 31 * result + max_amount.hashCode()
        result = 31 * result + min_period
        result = 31 * result + max_period
        result = 31 * result + ceil_way
        result = 31 * result + ceil_way_unit
        result = 31 * result + customer_visible
        result = 31 * result + repay_amount
        result = 31 * result + product_property
        result = 31 * result + quota_activity.hashCode()
        result = 31 * result + default_loan.hashCode()
        return result
    }


    /**
     * Adds day days to the current date and formats the result as day/month/year in the device
     * locale, so 0 gives today. Any exception yields null.
     */
    private fun getRepayDate(day: Int): String? {
        return try {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, day)
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            sdf.format(calendar.time)
        } catch (e: Exception) {
            null
        }

    }
}
