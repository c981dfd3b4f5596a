package app.credit.core.module.roll

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import lib.core.app.base.ActivityViewModelHost
import shared.app.core.viewmodel.roll.RollRepository

/** The rollover application: the offer computed for the chosen product and amount, and the answer to applying. */
class RollApplyViewModel(val repository: RollRepository) : ActivityViewModelHost() {
    val rollInfo = MutableLiveData<RspRollInfo>()
    val applyResult = MutableLiveData<ResultServerTime>()
}
