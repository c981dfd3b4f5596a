/*
 * Wraps order creation as a call with no arguments; the order is fixed when the request is built.
 */
package lib.credit.app.data.home.first

import com.zalbetor.credit.bean.reqbean.ReqCreateOrder
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Creates the order for the loan picked. */
class CreateOrderRequest(private val repository: LoanRepository, private val order: ReqCreateOrder) :
    () -> BaseResponse<AccountInfo> {
    /**
     * Every invoke sends that same order; the answer is the account in its new state.
     */
    override fun invoke(): BaseResponse<AccountInfo> = repository.createOrder(order)
}
