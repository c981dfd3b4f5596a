package app.credit.core.module.process.info

import androidx.lifecycle.Observer
import app.loan.core.module.home.voucher.VoucherViewModel
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.coupon.InfoViewModel

/** The answer to an upload: a voucher's, or a form step's (info). */
class UploadCallback private constructor(
    private val voucher: VoucherViewModel?,
    private val form: InfoViewModel?,
) : (BaseResponse<ResultServerTime>) -> Unit, Observer<BaseResponse<ResultUploadInfo>> {

    /** A voucher's upload: into the view model, or its message shown. */
    constructor(viewModel: VoucherViewModel) : this(viewModel, null)

    /** The answer to the form step sent (info) goes on to the screen's resultLiveData. */
    constructor(viewModel: InfoViewModel, info: IBaseInfoBean) : this(null, viewModel)

    override fun invoke(response: BaseResponse<ResultServerTime>) {
        val viewModel = voucher ?: return
        viewModel.hideLoading()
        if (response.isSuccessData) viewModel.uploadLiveData.value = response.data else response.showErrorMsg()
    }

    override fun onChanged(response: BaseResponse<ResultUploadInfo>?) {
        val viewModel = form ?: return
        viewModel.hideLoading()
        viewModel.resultLiveData.value = response
    }
}
