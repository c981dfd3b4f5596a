package lib.core.app.module.process.list

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import com.zalbetor.credit.net.ApiClient

/** The backend's view of the application's steps, for a first and for a repeat application. */
class ProcessRepository(private val api: ApiClient) {
    fun processStatus(): BaseResponse<RspProcessStatus> =
        api.post("api/v1/process/status", emptyMap<String, Any>(), RspProcessStatus::class.java)

    fun reProcessStatus(): BaseResponse<RspProcessStatus> =
        api.post("api/v1/process/repeat_status", emptyMap<String, Any>(), RspProcessStatus::class.java)
}
