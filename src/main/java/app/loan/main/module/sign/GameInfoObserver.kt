package app.loan.main.module.sign

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.module.sign.SignRewardActivity
import com.zalbetor.credit.view.SquarePlateView

/** Lays the plate's values out (the screen's own when none come) and puts the user on their place. */
class GameInfoObserver(private val activity: SignRewardActivity) : Observer<SignGameInfo> {
    override fun onChanged(info: SignGameInfo?) {
        info ?: return
        val plate = activity.findViewById<SquarePlateView>(R.id.a7y) ?: return
        val values = info.point_list
        activity.totalDays = values?.size ?: activity.totalMilestones.size
        plate.setData(activity.buildPlateData(if (values.isNullOrEmpty()) activity.totalMilestones else values))
        plate.setIndicationPosition(info.position)
    }
}
