package app.loan.main.module.sign

import com.zalbetor.credit.module.sign.SignRewardActivity

/** Receives the points of the tapped task. */
class ExchangeListener(private val activity: SignRewardActivity) : (RewardAdapter.RewardItem) -> Unit {
    override fun invoke(item: RewardAdapter.RewardItem) {
        activity.viewModel.receive(item.id)
    }
}
