package lib.credit.app.data.home.loan

import app.credit.ui.loan.handle.model.LoanHandleInfo
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.ProductInfor

/** What the home's loan picker can change: the product, the amount step and the coupons. */
interface LoanHandler {
    val loanState: LoanHandleInfo

    fun applyCoupons(coupons: List<CouponActiveInfo>?): LoanHandleInfo

    fun selectProduct(product: ProductInfor): LoanHandleInfo

    fun selectPeriod(periodIndex: Int, isSub: Boolean): LoanHandleInfo
}
