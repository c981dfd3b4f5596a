package app.credit.core.module.process.info

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.coupon.InfoViewModel

/** The answer to the form step sent (info) goes on to the screen's resultLiveData. */
class UploadCallback(private val viewModel: InfoViewModel, private val info: IBaseInfoBean) :
    Observer<BaseResponse<ResultUploadInfo>> {
    override fun onChanged(response: BaseResponse<ResultUploadInfo>?) {
        viewModel.hideLoading()
        viewModel.resultLiveData.value = response
    }
}
