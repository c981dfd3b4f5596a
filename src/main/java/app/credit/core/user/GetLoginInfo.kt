package app.credit.core.user

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.user.UserSession

/** The signed-in user's login answer, with the profile sections filled so far. */
fun getLoginInfo(): Login = UserSession.currentLogin()
