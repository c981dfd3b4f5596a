package lib.credit.common.feature.background

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.net.DataCallbacks
import com.zalbetor.credit.user.UserSession

/** The user's account as the API last gave it, kept in the session where the screens read it. */
object AccountCallbacks : DataCallbacks<Any> {
    override fun onData(data: Any) {
        (data as? AccountInfo)?.let { UserSession.setUserInfo(it) }
    }
}
