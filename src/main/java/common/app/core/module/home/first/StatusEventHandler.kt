package common.app.core.module.home.first

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.home.first.HomeNormalFragment
import common.app.core.module.home.StatusEvent

/** When the user signs in or out, the plain home reloads the account so the home for that state shows. */
class StatusEventHandler(private val fragment: HomeNormalFragment) : Observer<StatusEvent?> {
    override fun onChanged(event: StatusEvent?) {
        if (event != null) {
            fragment.refreshAccountInfo()
        }
    }
}
