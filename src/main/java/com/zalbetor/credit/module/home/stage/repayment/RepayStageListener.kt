package com.zalbetor.credit.module.home.stage.repayment

/** The expand row flips the stage list between its collapsed and its full form. */
class RepayStageListener(private val layout: OrderRepayStageItemsLayout) : RepayStageAdapter.StageListener {
    override fun onExpandClick() {
        layout.isExpand = !layout.isExpand
        layout.notifyData()
    }
}
