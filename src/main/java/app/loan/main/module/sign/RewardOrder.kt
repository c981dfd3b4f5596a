package app.loan.main.module.sign

/** Orders the tasks by their place. */
class RewardOrder : Comparator<RewardAdapter.RewardItem> {
    override fun compare(a: RewardAdapter.RewardItem, b: RewardAdapter.RewardItem) = a.order.compareTo(b.order)
}
