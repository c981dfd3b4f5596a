package app.core.common.module.message.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** A failed answer shows its message; a successful one needs nothing more. */
object ServerTimeCallback : (BaseResponse<ResultServerTime>) -> Unit {
    override fun invoke(response: BaseResponse<ResultServerTime>) {
        if (!response.isSuccess) response.showErrorMsg()
    }
}
