package app.loan.main.module.sign

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignTodayResult
import com.zalbetor.credit.module.sign.SignRewardActivity
import com.zalbetor.credit.view.DiceView
import com.zalbetor.credit.view.SquarePlateView

/**
 * Plays today's sign-in: the dice rolls the number of cells to the place the server gave, then the
 * plate's indicator walks them (the plate's finish listener shows the points).
 */
class AwardObserver(private val activity: SignRewardActivity) : Observer<SignTodayResult> {
    override fun onChanged(result: SignTodayResult?) {
        result ?: return
        val plate = activity.findViewById<SquarePlateView>(R.id.a7y) ?: return
        val cells = activity.totalMilestones.size
        val steps = ((result.position - plate.indicatorPosition) % cells + cells) % cells
        val dice = activity.findViewById<DiceView>(R.id.sign_dice)
        if (dice == null || steps !in 1..6) {
            plate.startAnim(steps)
            return
        }
        dice.finishListener = object : DiceView.FinishListener {
            override fun onFinish() {
                plate.startAnim(steps)
            }
        }
        dice.startShakeRock(1, steps)
    }
}
