package app.credit.core.user

import android.app.Activity
import app.core.common.session.toNextStep
import com.zalbetor.credit.bean.IFillInInfoProgress

/** After a step is sent: the step list (which opens the next step), or the main screen when none is left. */
fun Activity.navigateTo(progress: IFillInInfoProgress) = toNextStep(this, progress)
