/*
 * Sign-in game state holding the point list, the sign position and a status code, with named
 * status values.
 */
package com.zalbetor.credit.bean.rspbean

data class SignGameInfo(

    var point_list: List<Int>?,
    var position: Int,// 签到的位置

    var sign_status: Int // 1.已签到 2.未在签到时间范围 3.未签到

) : ResultServerTime() {
    /**
     * Matches the codes noted beside sign_status: 1 signed, 2 outside sign time, 3 not signed.
     */
    companion object {
        const val STATUS_SIGNED = 1
        const val STATUS_NOT_IN_TIME = 2
        const val STATUS_NOT_SIGN = 3
    }

    /**
     * 现在状态
     */
    fun isSigned(): Boolean = sign_status == STATUS_SIGNED
}
