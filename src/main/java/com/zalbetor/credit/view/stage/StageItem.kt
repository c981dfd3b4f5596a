package com.zalbetor.credit.view.stage

import com.zalbetor.credit.bean.rspbean.StageItemInfo

/**
 * One instalment of an order as a row of a stage list. status starts as the instalment's
 * check_status and may be changed for display ("-1" the current one, "-2" the expand row).
 */
class StageItem(val info: StageItemInfo) {
    var status: String = info.check_status ?: ""
}
