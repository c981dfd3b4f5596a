package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The message centre's calls to the loan API. */
class MessageRepository(private val api: ApiClient) {

    /** Unread counts per message group. */
    fun summary(): BaseResponse<MsgCenterInfo> = api.post("api/v1/message/summary", emptyMap<String, Any>(), MsgCenterInfo::class.java)

    /** One page of a group's messages, after the lastId cursor. */
    fun list(type: Int, lastId: String, size: Int): BaseResponse<MsgListInfo> =
        api.post("api/v1/message/list", mapOf("type" to type, "offset" to lastId, "size" to size), MsgListInfo::class.java)

    /** Marks a group's messages read. */
    fun read(type: Int): BaseResponse<ResultServerTime> =
        api.post("api/v1/message/read", mapOf("type" to type), ResultServerTime::class.java)
}
