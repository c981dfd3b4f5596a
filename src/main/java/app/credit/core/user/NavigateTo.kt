package app.credit.core.user

import android.app.Activity
import android.content.Intent
import app.core.common.session.toNextStep
import com.zalbetor.credit.bean.FillInInfoProgressImpl
import com.zalbetor.credit.bean.IFillInInfoProgress
import com.zalbetor.credit.module.additional.WaitCreditActivity

/**
 * After a step is sent: the screen of the step the answer names next, or the main screen when none is
 * left; an answer that asks to wait while the credit is evaluated (its wait timer) shows the wait
 * page first, which goes on from there.
 */
fun Activity.navigateTo(progress: IFillInInfoProgress) =
    if (progress is FillInInfoProgressImpl && progress.waitCreditTimer > 0) startActivity(Intent(this, WaitCreditActivity::class.java)
        .putExtra(WaitCreditActivity.EXTRA_PROCESS_NODE, progress).putExtra(WaitCreditActivity.EXTRA_TIMER, progress.waitCreditTimer))
    else toNextStep(this, progress)
