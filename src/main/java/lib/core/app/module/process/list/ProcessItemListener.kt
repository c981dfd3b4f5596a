package lib.core.app.module.process.list

import android.view.View
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import com.zalbetor.credit.module.process.list.ProcessListActivity
import lib.core.app.module.adapter.BaseAdapter

/** A tap on a step of the first application's list reports the step's event and opens the step. */
class ProcessItemListener(private val activity: ProcessListActivity) : BaseAdapter.OnItemClickListener<RspProcessStatus.ProcessStatus> {
    override fun onItemClick(view: View, item: RspProcessStatus.ProcessStatus, position: Int) {
        activity.reportEvent(activity.getDot(item.id))
        openProcessStep(activity, item)
    }
}
