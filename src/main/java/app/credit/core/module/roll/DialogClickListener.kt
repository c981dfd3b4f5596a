package app.credit.core.module.roll

import com.zalbetor.credit.module.roll.RollApplyActivity

/** The amount typed in the dialog, at most the unpaid amount, is priced again for the chosen product. */
class DialogClickListener(private val activity: RollApplyActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        val value = text.trim().toIntOrNull() ?: return
        RollApplyActivity.loadAmount(activity, value)
    }
}
