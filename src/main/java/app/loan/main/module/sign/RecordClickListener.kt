package app.loan.main.module.sign

import android.view.View
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Asks for the points history; the screen shows it when it arrives. */
class RecordClickListener(private val activity: SignRewardActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.historyData.observe(activity, HistoryObserver(activity))
        activity.viewModel.loadHistory()
    }
}
