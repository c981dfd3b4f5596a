/*
 * Models the message center response as a server time and a list of per-type summaries. Each
 * summary carries an unread count and the drawable and string resource ids for its row, and the
 * type constants group order, notice and marketing messages.
 */
package com.zalbetor.credit.bean.rspbean

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class MsgCenterInfo {
    var server_time: Long = 0L
    private set
    var summary: ArrayList<MsgCenterItem>? = null
        private set

    companion object {
        //订单相关的提醒
        const val TYPE_MSG_CHECK = 1    //审核中
        const val TYPE_MSG_BORROW = 2   //下款通知
        const val TYPE_MSG_REPAY = 3    //还款相关
        const val TYPE_MSG_OTHER = 4    //其他

        //公告通知
        const val TYPE_MSG_NOTIFY = 5    //系统通知

        //营销相关
        const val TYPE_MSG_ACTIVE = 6
    }



    data class MsgCenterItem (

        /**消息列表项的类型*/
        var push_type: Int? = null,
        /**未读消息数目*/
        var unread_count: Int = 0,
        /**消息列表项的图标资源*/
        var icon: Int = R.drawable.rq,
        /**消息列表项的标题资源*/
        var title: Int = R.string.pt
    ) {
        /**
         * The badge dot shows only when at least one unread message exists; a zero or negative
         * count hides it.
         */
        fun ifPointShow() = unread_count > 0
    }
}
