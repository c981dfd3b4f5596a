/*
 * Lottery entry response with nullable fields that extends ResultServerTime; the STATE_* constants
 * define codes 1 to 4.
 */
package com.zalbetor.credit.bean.rspbean

data class EntryLotteryInfo (
    var lottery_info: LotteryInfo? = null,
    var sale_id: Long? = null,
    var result: Int? = null,
    var layout: LotteryLayout? = null
): ResultServerTime() {
    companion object {
        const val STATE_NO_MATCH = 1 //没抽中
        const val STATE_MATCH_COMPLETED = 2
        const val STATE_MATCH_UNCOMPLETED = 3
        const val STATE_EXPIRED = 4 //过期
    }
}
