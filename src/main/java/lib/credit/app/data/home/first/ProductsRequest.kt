package lib.credit.app.data.home.first

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RespProductInfor

/** Asks for the loan products the user can take. */
class ProductsRequest(private val repository: LoanRepository) : () -> BaseResponse<RespProductInfor> {
    override fun invoke(): BaseResponse<RespProductInfor> = repository.products()
}
