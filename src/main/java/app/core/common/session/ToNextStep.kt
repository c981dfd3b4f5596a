package app.core.common.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalbetor.credit.bean.IFillInInfoProgress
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
        IFillInInfoProgress.STEP_CODE_NO_NEXT_STEP, IFillInInfoProgress.CurrentStepNew_10 -> "com.zalbetor.credit.module.home.MainActivity"
        IFillInInfoProgress.CurrentStepNew_1, IFillInInfoProgress.CurrentStepNew_2, IFillInInfoProgress.CurrentStepNew_4,
        IFillInInfoProgress.CurrentStepNew_5, IFillInInfoProgress.CurrentStepNew_9, IFillInInfoProgress.CurrentStepNew_11,
        IFillInInfoProgress.CurrentStepNew_12 -> {
            intent.putExtra("step", step).putExtra("progress", progress.currentProcess)
            "com.zalbetor.credit.module.process.InfoProcessActivity"
        }
        IFillInInfoProgress.CurrentStepNew_3, IFillInInfoProgress.Repeat_CurrentStep_7 -> "com.zalbetor.credit.module.alivebody.AliveActivity"
        IFillInInfoProgress.CurrentStepNew_15 -> "com.zalbetor.credit.module.enhancement.RfcActivity"
        IFillInInfoProgress.Repeat_CurrentStep_1 -> "com.zalbetor.credit.module.process.nipverify.ReNipActivity"
        IFillInInfoProgress.Repeat_CurrentStep_2 -> "com.zalbetor.credit.module.enhancement.ReloanRfcActivity"
        IFillInInfoProgress.Repeat_CurrentStep_4 -> "com.zalbetor.credit.module.repeat.IdentityInfoActivity"
        IFillInInfoProgress.Repeat_CurrentStep_5 -> {
            intent.putExtra("type", 1)
            "com.zalbetor.credit.module.salary.ReSalaryActivity"
        }
        IFillInInfoProgress.Repeat_CurrentStep_6 -> {
            intent.putExtra("type", 1)
            "com.zalbetor.credit.module.bankflow.BankFlowActivity"
        }
        IFillInInfoProgress.Repeat_CurrentStep_8 -> "com.zalbetor.credit.module.confirm.ConfirmOrderActivity"
        else -> if (UserSession.isRepeatUser()) "com.zalbetor.credit.module.process.list.ReProcessListActivity"
        else "com.zalbetor.credit.module.process.list.ProcessListActivity"
    }
    context.startActivity(intent.setClassName(context, screen))
    if (context is Activity && context.javaClass.name != "com.zalbetor.credit.module.home.MainActivity") context.finish()
}
