package app.core.common.session

import android.content.Context
import android.content.Intent
import com.zalbetor.credit.bean.IFillInInfoProgress

/**
 * Goes on with the application after a step: the step list, which opens the next step, or the
 * main screen once no step is left.
 */
fun toNextStep(context: Context, progress: IFillInInfoProgress) {
    val screen = if (progress.isLastStep()) "com.zalbetor.credit.module.home.MainActivity"
    else "com.zalbetor.credit.module.process.list.ProcessListActivity"
    context.startActivity(Intent().setClassName(context, screen))
}
