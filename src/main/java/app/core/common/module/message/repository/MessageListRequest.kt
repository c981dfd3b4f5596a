/*
 * Holds a group type and a cursor, and when invoked fetches one page of up to PAGE_SIZE messages
 * after that cursor.
 */
package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgListInfo

class MessageListRequest(private val type: Int, private val lastId: String, private val repository: MessageRepository) :
    () -> BaseResponse<MsgListInfo> {
    override fun invoke() = repository.list(type, lastId, PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 20
    }
}
