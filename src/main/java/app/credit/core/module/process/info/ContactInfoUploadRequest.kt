/*
 * Wraps the contact info as a deferred request that uploads it under the "contact_info" step name
 * through CouponRepository.uploadInfo and returns the server's answer as it comes.
 */
package app.credit.core.module.process.info

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import lib.credit.app.data.coupon.CouponRepository

/** Sends the contacts step. */
class ContactInfoUploadRequest(
    private val info: Login.AccountProfileBean.ContactInfoBean,
    private val repository: CouponRepository
) : () -> BaseResponse<ResultUploadInfo> {
    override fun invoke(): BaseResponse<ResultUploadInfo> = repository.uploadInfo("contact_info", info)
}
