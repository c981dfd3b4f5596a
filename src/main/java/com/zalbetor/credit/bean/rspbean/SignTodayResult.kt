/*
 * Result of today's sign-in, with earned points, position, failure reason and result codes.
 */
package com.zalbetor.credit.bean.rspbean

data class SignTodayResult(
    var point: Int,
    var position: Int,// 签到的位置
    var fail_reason: Int,
    var res: Int?
) : ResultServerTime() {
    /**
     * Codes are not declared in numeric order: 1 means order overdue, 2 duplicate sign.
     */
    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_DUPLICATE_SIGN = 2
        const val RESULT_ORDER_OVERDUE = 1
        const val RESULT_NOT_IN_TIME = 3
    }
}
