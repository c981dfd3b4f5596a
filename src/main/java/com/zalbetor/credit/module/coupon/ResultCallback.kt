package com.zalbetor.credit.module.coupon

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** The answer to marking the coupons seen: nothing shows it; a failure is shown. */
object ResultCallback : Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        if (response != null && !response.isSuccess()) response.showErrorMsg()
    }
}
