/*
 * Describes one promotional slot with its image, target link and jump type, plus helpers that turn
 * the hour interval into milliseconds and recognise the order-creation page target.
 */
package com.zalbetor.credit.bean.rspbean

data class LotteryLayout(
    var sale_id: Long?,//活动ID
    var position: Int = 0,
    var img_link: String? = null,//图片地址
    var link: String? = null,//跳转地址
    var goto_type: Int = 1,//跳转类型，1：url, 2：页面
    var interval: Long = 0L) {//时间间隔，单位小时
        companion object {
            const val GOTO_TYPE_URL: Int = 1
            const val GOTO_TYPE_PAGE: Int = 2
            const val SUBTYPE_CREATE_ORDER = "create_order"

        }

        fun getIntervalMill(): Long {
            // Converts hours to milliseconds; for example, an interval of 2 gives 2 × 3,600,000 =
            // 7,200,000.
            return interval * 60L * 60L * 1000L
        }

    fun subTypeIsCreateOrder():Boolean{
        // Both conditions must hold: the link text equals the order-creation constant, and the
        // jump type is page (2).
        return link == LotteryLayout.SUBTYPE_CREATE_ORDER && goto_type==GOTO_TYPE_PAGE
    }
}
