package f.j.a.c0.m

import androidx.lifecycle.Observer
import app.shared.core.module.event.AppEvent
import com.zalbetor.credit.module.home.HomeFragment

/** App events for the home tab: a login loads the new user's state, a logout shows the plain home. */
class EventHandler(private val fragment: HomeFragment) : Observer<AppEvent> {
    override fun onChanged(event: AppEvent?) {
        when (event?.type) {
            "login" -> fragment.refreshAccountInfo()
            "logOut" -> fragment.switchStatusFragment(0)
        }
    }
}
