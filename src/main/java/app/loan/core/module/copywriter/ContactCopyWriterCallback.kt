package app.loan.core.module.copywriter

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspCopyWriter

/** A text the config gave is shown (copyWriterLiveData); a failed answer shows nothing. */
class ContactCopyWriterCallback(private val viewModel: ContactViewModel) : (BaseResponse<RspCopyWriter>) -> Unit {
    override fun invoke(response: BaseResponse<RspCopyWriter>) {
        if (response.isSuccessData) viewModel.copyWriterLiveData.value = response.data
    }
}
