package app.credit.core.user

import android.app.Activity
import app.core.common.session.toNextStep
import com.zalbetor.credit.bean.IFillInInfoProgress

/** After a step is sent: the screen of the step the answer names next, or the main screen when none is left. */
fun Activity.navigateTo(progress: IFillInInfoProgress) = toNextStep(this, progress)
