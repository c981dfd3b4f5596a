package app.credit.core.module.home.check

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspEnhanceCheck

/** A successful answer becomes the view model's enhanceCheck; a failed one shows its message. */
class EnhanceCheckCallback(private val viewModel: ReviewViewModel) : Observer<BaseResponse<RspEnhanceCheck>> {
    override fun onChanged(response: BaseResponse<RspEnhanceCheck>?) {
        val data = response?.data
        if (response?.isSuccess() == true && data != null) {
            viewModel.enhanceCheck.value = data
        } else {
            response?.showErrorMsg()
        }
    }
}
