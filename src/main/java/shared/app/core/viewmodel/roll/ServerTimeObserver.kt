package shared.app.core.viewmodel.roll

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.roll.RollActivity

/** The rollover has been granted: the offer screen closes and the order's screen shows the new dates. */
class ServerTimeObserver(private val activity: RollActivity) : Observer<ResultServerTime> {
    override fun onChanged(result: ResultServerTime?) {
        if (result != null) activity.finish()
    }
}
