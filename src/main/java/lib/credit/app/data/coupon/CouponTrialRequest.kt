package lib.credit.app.data.coupon

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial

/** Asks which of the user's coupons apply to a loan of amount on productId (0 and "": any loan). */
class CouponTrialRequest(
    private val amount: Long,
    private val productId: String,
    private val repository: CouponRepository
) : () -> BaseResponse<ResponseCouponTrial> {
    override fun invoke(): BaseResponse<ResponseCouponTrial> = repository.trial(amount, productId)
}
