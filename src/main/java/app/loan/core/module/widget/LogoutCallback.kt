package app.loan.core.module.widget

import android.app.Activity
import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.user.UserSession
import common.app.core.bus.EventBus

/**
 * The logout's answer: once the backend ended the session, the app does as for an ended session
 * ("logOut": the session is cleared, login opens, the home shows its plain state) and the profile
 * closes; a refusal shows its message.
 */
class LogoutCallback(private val activity: Activity) : Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        (activity as? BaseActivity)?.hideLoading()
        if (response?.isSuccess() == true) {
            UserSession.clearSession()
            EventBus.get(AppEvent::class.java).value = AppEvent("logOut")
            activity.finish()
        } else {
            response?.showErrorMsg()
        }
    }
}
