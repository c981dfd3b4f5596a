package app.credit.main.module.order.stage.adapter

import com.zalbetor.credit.module.home.stage.repayment.RepayStageAdapter

/** The rows of an order's instalments: the repayment screen's stage adapter. */
typealias StageAdapter = RepayStageAdapter
