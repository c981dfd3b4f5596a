package lib.core.app.module.process.list

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.bean.rspbean.RspProcessStatus
import com.zalbetor.credit.module.process.InfoProcessActivity

/** Opens a step of the list in the form screen (InfoProcessActivity), which reads "step" and "progress". */
internal fun openProcessStep(activity: Activity, item: RspProcessStatus.ProcessStatus) {
    activity.startActivity(Intent(activity, InfoProcessActivity::class.java)
        .putExtra("step", item.id).putExtra("progress", item.progress))
}
