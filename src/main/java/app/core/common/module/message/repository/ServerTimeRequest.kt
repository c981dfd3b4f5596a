package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Marks the group's messages read; the answer carries the server time. */
class ServerTimeRequest(private val type: Int, private val repository: MessageRepository) : () -> BaseResponse<ResultServerTime> {
    override fun invoke() = repository.read(type)
}
