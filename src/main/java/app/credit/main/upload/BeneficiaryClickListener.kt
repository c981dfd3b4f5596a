package app.credit.main.upload

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import shared.base.app.helper.UploadHelper

/** The beneficiary chosen in BeneficiaryDialog (1: the user, 2: someone else) is kept by the helper, then shown. */
class BeneficiaryClickListener(
    private val onChosen: (Int) -> Unit,
    private val helper: UploadHelper,
    private val activity: Activity
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        if (activity.isFinishing) return
        helper.choose(type)
        onChosen(type)
        if (type == 2 && activity is FragmentActivity) helper.askProof(activity)
    }
}
