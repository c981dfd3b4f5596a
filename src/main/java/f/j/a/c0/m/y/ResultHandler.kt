/*
 * Stores a response's server_time in UserSession when the response succeeds and carries data. The
 * private constructor leaves INSTANCE as the only instance.
 */
package f.j.a.c0.m.y

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.user.UserSession

/** Keeps the server time of a successful answer in the session. */
class ResultHandler private constructor() : Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        val data = response?.data
        // A failed answer, or one without data, leaves the stored time as it was.
        if (response?.isSuccess() == true && data != null) {
            UserSession.setServerTime(data.server_time)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ResultHandler()
    }
}
