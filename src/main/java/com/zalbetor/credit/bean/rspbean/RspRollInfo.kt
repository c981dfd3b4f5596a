/*
 * Response pairing a roll calculation with the list of roll products, each identified by id and
 * period; both stay null until assigned, and outside code can only read them.
 */
package com.zalbetor.credit.bean.rspbean

class RspRollInfo {

    var calc: RollInfo? = null
        private set
    var product: ArrayList<RollProduct>? = null
        private set

    data class RollProduct(
        val id: String,
        val period: Int
    )

    /**
     * lastest_repay_time defaults to -1 when the argument is omitted, while every other field must
     * be supplied.
     */
    data class RollInfo(
        val product_id: String,
        val period: Int,
        val capital: String,
        val fee: String,
        val min_repay_amount: Int,
        val lastest_repay_time: Long = -1, // 最近一笔还款的时间
        val next_repay_amount: String,
        val next_repay_time: Long,
        val un_paid_amount: Int
    )
}
