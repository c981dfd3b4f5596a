package lib.core.app.module.process.list

import android.app.Activity
import android.view.View
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import lib.core.app.module.adapter.BaseAdapter

/** A tap on a step of the repeat application's list opens the step. */
class ReProcessItemListener(private val activity: Activity) : BaseAdapter.OnItemClickListener<RspProcessStatus.ProcessStatus> {
    override fun onItemClick(view: View, item: RspProcessStatus.ProcessStatus, position: Int) {
        openProcessStep(activity, item)
    }
}
