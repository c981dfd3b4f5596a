package lib.core.app.module.process.list

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspProcessStatus

/** Asks the backend for the first application's steps and their status. */
class ProcessStatusRequest(private val repository: ProcessRepository) : () -> BaseResponse<RspProcessStatus> {
    override fun invoke(): BaseResponse<RspProcessStatus> = repository.processStatus()
}
