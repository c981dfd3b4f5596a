package lib.core.app.module.process.list

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.bean.rspbean.RspProcessStatus

/** Opens a step of the list in the form screen (InfoProcessActivity), which reads "step" and "progress". */
internal fun openProcessStep(activity: Activity, item: RspProcessStatus.ProcessStatus) {
    activity.startActivity(Intent().setClassName(activity, "com.zalbetor.credit.module.process.InfoProcessActivity")
        .putExtra("step", item.id).putExtra("progress", item.progress))
}
