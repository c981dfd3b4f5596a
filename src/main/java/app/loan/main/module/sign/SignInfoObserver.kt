package app.loan.main.module.sign

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignInfo
import com.zalbetor.credit.module.sign.SignRewardActivity

/**
 * Shows the points and the days signed in a row, keeps in the task list only the first-check and
 * first-loan rewards not yet received, and shows the reminder tip while reminders are off.
 */
class SignInfoObserver(private val activity: SignRewardActivity) : Observer<SignInfo> {
    override fun onChanged(info: SignInfo?) {
        info ?: return
        activity.signedDays = info.continue_day
        activity.findViewById<TextView>(R.id.sign_points)?.text = info.point.toString()
        activity.findViewById<TextView>(R.id.sign_days)?.text = activity.getString(R.string.sign_days, info.continue_day)
        activity.updateRewardItem(SignRewardActivity.TASK_ID_FIRST_CHECK, !info.isReceivedFirstCheck())
        activity.updateRewardItem(SignRewardActivity.TASK_ID_FIRST_LOAN, !info.isReceivedFirstLoan())
        activity.findViewById<RecyclerView>(R.id.a5x).adapter?.notifyDataSetChanged()
        activity.setRewardVisible(activity.rewardItems.isNotEmpty())
        activity.findViewById<View>(R.id.sign_push_tip)?.visibility = if (info.isShowPushSwitch()) View.VISIBLE else View.GONE
    }
}
