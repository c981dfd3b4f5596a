package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Hands the floating activity answer to the home screen. */
class FloatingObserver(private val fragment: BaseLoanFragment) : Observer<BaseResponse<ResponseActivities>?> {
    override fun onChanged(value: BaseResponse<ResponseActivities>?) {
        fragment.dealFloatResult(value)
    }
}
