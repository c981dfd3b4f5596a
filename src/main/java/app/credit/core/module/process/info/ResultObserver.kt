package app.credit.core.module.process.info

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.process.base.BaseProcessFragment

/** An accepted step goes to the form's uploadSuccess, a refused one to its uploadError. */
class ResultObserver(private val fragment: BaseProcessFragment) : Observer<BaseResponse<ResultUploadInfo>> {
    override fun onChanged(response: BaseResponse<ResultUploadInfo>?) {
        if (response != null && response.isSuccess) fragment.uploadSuccess(response.data)
        else fragment.uploadError(response)
    }
}
