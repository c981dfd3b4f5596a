package app.core.common.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalbetor.credit.bean.IFillInInfoProgress
import com.zalbetor.credit.module.alivebody.AliveActivity
import com.zalbetor.credit.module.bankflow.BankFlowActivity
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity
import com.zalbetor.credit.module.enhancement.ReloanRfcActivity
import com.zalbetor.credit.module.enhancement.RfcActivity
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.process.InfoProcessActivity
import com.zalbetor.credit.module.process.list.ProcessListActivity
import com.zalbetor.credit.module.process.list.ReProcessListActivity
import com.zalbetor.credit.module.process.nipverify.ReNipActivity
import com.zalbetor.credit.module.repeat.IdentityInfoActivity
import com.zalbetor.credit.module.salary.ReSalaryActivity
import com.zalbetor.credit.user.UserSession

/**
 * Goes on with the application after a step: opens the screen of the step the answer names next
 * (the forms, the liveness check, the RFC, the repeat loan's steps), or the main screen once no
 * step is left (or the order's confirmation, 1110, which the home's apply asks for). The screen
 * that sent the step ends; the main screen stays.
 */
fun toNextStep(context: Context, progress: IFillInInfoProgress) {
    val intent = Intent()
    val screen = when (val step = progress.nextStepCode) {
        IFillInInfoProgress.STEP_CODE_NO_NEXT_STEP, IFillInInfoProgress.CurrentStepNew_10 -> MainActivity::class.java
        IFillInInfoProgress.CurrentStepNew_1, IFillInInfoProgress.CurrentStepNew_2, IFillInInfoProgress.CurrentStepNew_4,
        IFillInInfoProgress.CurrentStepNew_5, IFillInInfoProgress.CurrentStepNew_9, IFillInInfoProgress.CurrentStepNew_11,
        IFillInInfoProgress.CurrentStepNew_12 -> {
            intent.putExtra("step", step).putExtra("progress", progress.currentProcess)
            InfoProcessActivity::class.java
        }
        IFillInInfoProgress.CurrentStepNew_3, IFillInInfoProgress.Repeat_CurrentStep_7 -> AliveActivity::class.java
        IFillInInfoProgress.CurrentStepNew_15 -> RfcActivity::class.java
        IFillInInfoProgress.Repeat_CurrentStep_1 -> ReNipActivity::class.java
        IFillInInfoProgress.Repeat_CurrentStep_2 -> ReloanRfcActivity::class.java
        IFillInInfoProgress.Repeat_CurrentStep_4 -> IdentityInfoActivity::class.java
        IFillInInfoProgress.Repeat_CurrentStep_5 -> {
            intent.putExtra("type", 1)
            ReSalaryActivity::class.java
        }
        IFillInInfoProgress.Repeat_CurrentStep_6 -> {
            intent.putExtra("type", 1)
            BankFlowActivity::class.java
        }
        IFillInInfoProgress.Repeat_CurrentStep_8 -> ConfirmOrderActivity::class.java
        else -> if (UserSession.isRepeatUser()) ReProcessListActivity::class.java
        else ProcessListActivity::class.java
    }
    context.startActivity(intent.setClass(context, screen))
    if (context is Activity && context !is MainActivity) context.finish()
}
