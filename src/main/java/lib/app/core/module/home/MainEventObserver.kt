package lib.app.core.module.home

import android.content.Intent
import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils

/** App events for the main screen: a "logOut" (the backend refused the session) ends the session and opens login. */
class MainEventObserver(private val activity: MainActivity) : Observer<AppEvent> {
    override fun onChanged(event: AppEvent?) {
        if (event?.type == "logOut") {
            UserSession.clearSession()
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("extra_type", 0)
            ViewUtils.startActivity(activity, LoginActivity::class.java, intent)
        }
    }
}
