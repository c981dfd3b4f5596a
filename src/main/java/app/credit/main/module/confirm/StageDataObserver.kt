package app.credit.main.module.confirm

import androidx.lifecycle.Observer
import app.credit.main.module.order.display.StageInfo
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity

/** The order's instalments are shown on the order screen. */
class StageDataObserver(private val activity: ConfirmOrderActivity) : Observer<StageInfo?> {
    override fun onChanged(stageInfo: StageInfo?) {
        if (stageInfo != null) activity.updateStageView(stageInfo)
    }
}
