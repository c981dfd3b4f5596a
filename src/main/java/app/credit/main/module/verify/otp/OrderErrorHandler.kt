package app.credit.main.module.verify.otp

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** A refused code request: its message is shown. */
object OrderErrorHandler : Observer<BaseResponse<*>?> {
    override fun onChanged(response: BaseResponse<*>?) {
        response?.showErrorMsg()
    }
}
