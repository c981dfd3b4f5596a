package app.credit.common.support

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.user.UserSession

/** The signed-in user's stored login answer. */
val loginInfo: Login
    get() = UserSession.current()

/** The number is the one the user signed in with, so it can't be bound as an extra phone. */
fun isAlreadyBound(login: Login, phone: String): Boolean {
    val mobile = login.account_profile?.base_info?.mobile ?: ""
    return mobile.isNotEmpty() && mobile.replace(" ", "") == phone.replace(" ", "")
}
