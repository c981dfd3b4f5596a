package shared.app.core.viewmodel.roll

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.BaseHomeFragment

/** The new payout account was accepted: the home reloads the account to show the order's next state. */
class ServerTimeObserver(private val fragment: BaseHomeFragment) : Observer<ResultServerTime> {
    override fun onChanged(result: ResultServerTime?) {
        if (result != null) {
            fragment.refreshAccountInfo()
        }
    }
}
