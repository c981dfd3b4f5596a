package app.credit.core.module.process.info

import android.app.Activity
import androidx.lifecycle.Observer
import app.core.common.session.toNextStep
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo

/** The answer of an order confirmation: a confirmed order goes on with the application, an error is shown. */
class OrderObserver(private val activity: Activity) : Observer<BaseResponse<ResultUploadInfo>> {
    override fun onChanged(response: BaseResponse<ResultUploadInfo>) {
        val data = response.data
        if (!response.isSuccess || data == null) {
            response.showErrorMsg()
            return
        }
        toNextStep(activity, data)
        activity.finish()
    }
}
