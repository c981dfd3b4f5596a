/*
 * Installment option with a percentage, a period in days and a repay date; equality and hashing
 * use only percentage and period.
 */
package com.zalbetor.credit.bean.rspbean

class StagingProductInfo {

    /**
     *{
    "sub_percentage": 16,
    "sub_period": 360,
    "repay_date": "2020-02-15"
    }
     */

    var sub_percentage: Int = 0  //分期比例
    var sub_period: Int = 0  //分期天数
    /**
     * Ignored by equals and hashCode, so two options differing only in date compare equal.
     */
    var repay_date = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StagingProductInfo

        if (sub_percentage != other.sub_percentage) return false

        return sub_period == other.sub_period
    }

    /**
     * Starts from sub_period then mixes in sub_percentage; for example, 360 days and 16 percent
     * give 31*360+16 = 11176.
     */
    override fun hashCode(): Int {
        var result = sub_period
        result = 31 * result + sub_percentage
        return result
    }
}
