package com.zalbetor.credit.module.home.stage.repayment

/**
 * The expand row flips the stage list between its collapsed and its full form. Set on each new
 * list, it shows the list in its current form (collapsed until the row is tapped).
 */
class RepayStageListener(private val layout: OrderRepayStageItemsLayout) : RepayStageAdapter.StageListener {
    init {
        layout.notifyData()
    }

    override fun onExpandClick() {
        layout.isExpand = !layout.isExpand
        layout.notifyData()
    }
}
