/*
 * Wraps the repository's summary call as a function, so the request runs only when invoked.
 */
package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo

class MessageCenterRequest(private val repository: MessageRepository) : () -> BaseResponse<MsgCenterInfo> {
    override fun invoke() = repository.summary()
}
