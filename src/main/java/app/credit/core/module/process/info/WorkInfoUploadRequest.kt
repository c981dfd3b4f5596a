/*
 * Wraps the work info as a deferred request that uploads it under the "work_info" step name
 * through CouponRepository.uploadInfo and returns the server's answer as it comes.
 */
package app.credit.core.module.process.info

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import lib.credit.app.data.coupon.CouponRepository

/** Sends the work info step. */
class WorkInfoUploadRequest(
    private val info: Login.AccountProfileBean.WorkInfoBean,
    private val repository: CouponRepository
) : () -> BaseResponse<ResultUploadInfo> {
    override fun invoke(): BaseResponse<ResultUploadInfo> = repository.uploadInfo("work_info", info)
}
