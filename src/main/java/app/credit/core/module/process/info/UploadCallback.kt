package app.credit.core.module.process.info

import app.loan.core.module.home.voucher.VoucherViewModel
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** The answer to an upload: into the view model, or its message shown. */
class UploadCallback(private val viewModel: VoucherViewModel) : (BaseResponse<ResultServerTime>) -> Unit {
    override fun invoke(response: BaseResponse<ResultServerTime>) {
        viewModel.hideLoading()
        if (response.isSuccessData) viewModel.uploadLiveData.value = response.data else response.showErrorMsg()
    }
}
