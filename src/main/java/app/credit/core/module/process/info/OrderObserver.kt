package app.credit.core.module.process.info

import androidx.lifecycle.Observer
import app.credit.core.user.navigateTo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.process.base.BaseProcessFragment

/** The order confirmed after the last step: the app goes on as the answer says; a failure shows its message. */
class OrderObserver(private val fragment: BaseProcessFragment) : Observer<BaseResponse<ResultUploadInfo>> {
    override fun onChanged(response: BaseResponse<ResultUploadInfo>?) {
        val next = response?.data
        if (response != null && response.isSuccess && next != null) fragment.baseActivity?.navigateTo(next)
        else response?.showErrorMsg()
    }
}
