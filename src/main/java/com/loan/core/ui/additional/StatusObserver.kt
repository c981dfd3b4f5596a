package com.loan.core.ui.additional

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.module.additional.AdditionalCreditActivity

/** Keeps the bind status the backend answered and rebuilds the list from it; a failure shows its message. */
class StatusObserver(private val activity: AdditionalCreditActivity) : Observer<BaseResponse<BindStatusInfo>> {
    override fun onChanged(value: BaseResponse<BindStatusInfo>) {
        if (value.isSuccess && value.data != null) {
            BindStatusInfo.statusInfo = value.data
            activity.loadAdditionalInfo()
        } else {
            value.showErrorMsg()
        }
    }
}
