package app.credit.core.ui.home.repeat

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.repeat.ConfirmOrderFragment
import com.zalbetor.credit.util.showToast

/** The code was sent (or not); a forced send (resend) took the loading view, which goes again. */
class LoadCodeInfoObserver(private val fragment: ConfirmOrderFragment, private val force: Boolean) :
        Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        if (force) fragment.hideLoading()
        if (response != null && !response.isSuccess) {
            response.msg?.showToast()
        }
    }
}
