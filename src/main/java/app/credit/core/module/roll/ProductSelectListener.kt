package app.credit.core.module.roll

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.roll.RollApplyActivity

/** The rollover with the selected product has been granted: the screen closes. */
class ProductSelectListener(private val activity: RollApplyActivity) : Observer<ResultServerTime> {
    override fun onChanged(result: ResultServerTime?) {
        if (result != null) activity.finish()
    }
}
