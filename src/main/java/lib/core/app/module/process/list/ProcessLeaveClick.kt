package lib.core.app.module.process.list

import android.view.View
import com.zalbetor.credit.module.process.list.ProcessListActivity

/** The "leave" link of the first application's list asks in the leave dialog, and leaving closes the list. */
class ProcessLeaveClick(private val activity: ProcessListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showLeaveDialog { activity.finish() }
    }
}
