package com.zalbetor.credit.module.diversion

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DiversionInfo

/** A successful answer with a partner app becomes the view model's diversionResult. */
class DiversionCallback(private val viewModel: DiversionViewModel) : Observer<BaseResponse<DiversionInfo>> {
    override fun onChanged(response: BaseResponse<DiversionInfo>?) {
        val data = response?.data
        if (response?.isSuccess() == true && data != null && !data.pkg_name.isNullOrEmpty()) {
            viewModel.diversionResult.value = data
        }
    }
}
