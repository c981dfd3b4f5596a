package shared.app.core.viewmodel.roll

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import androidx.fragment.app.Fragment
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.module.roll.RollActivity

/** A granted request's answer: what the screen that sent it does next. */
class ServerTimeObserver private constructor(private val onDone: () -> Unit) : Observer<ResultServerTime> {
    /** The rollover has been granted: the offer screen closes and the order's screen shows the new dates. */
    constructor(activity: RollActivity) : this({ activity.finish() })

    /** A home state's request is granted: the home (its parent) reads the account again and shows the new state. */
    constructor(fragment: Fragment) : this({ (fragment.parentFragment as? BaseFragment)?.onRefresh() })

    override fun onChanged(result: ResultServerTime?) {
        if (result != null) onDone()
    }
}
