package app.core.common.module.message.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.credit.common.feature.home.account.AccountRepository

/** A call whose answer carries the server time. */
class ServerTimeRequest private constructor(private val load: () -> BaseResponse<ResultServerTime>) :
    () -> BaseResponse<ResultServerTime> {

    /** Marks the group's messages read. */
    constructor(type: Int, repository: MessageRepository) : this({ repository.read(type) })

    /** Asks the backend for its time. */
    constructor(repository: AccountRepository) : this({ repository.serverTime() })

    override fun invoke() = load()
}
