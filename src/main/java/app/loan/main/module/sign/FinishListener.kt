/*
 * Runs after the plate's indicator stops. It shows today's points from awardData, sets today's
 * status to signed and asks for the sign-in info again.
 */
package app.loan.main.module.sign

import android.view.View
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.module.sign.SignRewardActivity

/** When the indicator stops: shows today's points, marks today signed and reads the points again. */
class FinishListener(private val activity: SignRewardActivity) : () -> Unit {
    override fun invoke() {
        // Without an award nothing changes, and the status stays as it was.
        val award = activity.viewModel.awardData.value ?: return
        activity.findViewById<TextView>(R.id.sign_award)?.apply {
            text = activity.getString(R.string.sign_award, award.point)
            visibility = View.VISIBLE
        }
        activity.viewModel.statusData.value = SignGameInfo.STATUS_SIGNED
        activity.viewModel.reloadSignInfo()
    }
}
