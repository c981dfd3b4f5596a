package app.loan.main.module.sign

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignPointHistoryInfo
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Lists the points history, one "date  task  +points" line a record. */
class HistoryObserver(private val activity: SignRewardActivity) : Observer<SignPointHistoryInfo> {
    /** The history already held when the record button was tapped: its redelivery is skipped. */
    private val stale = activity.viewModel.historyData.value

    override fun onChanged(info: SignPointHistoryInfo?) {
        if (info != null && info === stale) return
        activity.viewModel.historyData.removeObserver(this)
        val lines = (info?.list ?: arrayListOf()).map { "${it.task_date}  ${it.task_name}  +${it.task_point}" }
        AlertDialog.Builder(activity).setTitle(R.string.sign_history)
            .setItems(lines.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
