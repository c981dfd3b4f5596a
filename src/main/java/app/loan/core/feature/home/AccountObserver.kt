package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Hands the answer to creating the order to the home screen. */
class AccountObserver(private val fragment: BaseLoanFragment) : Observer<BaseResponse<AccountInfo>?> {
    override fun onChanged(value: BaseResponse<AccountInfo>?) {
        fragment.dealCreateOrderResult(value)
    }
}
