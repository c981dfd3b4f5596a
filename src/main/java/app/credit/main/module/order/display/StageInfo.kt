package app.credit.main.module.order.display

import app.loan.core.widget.stage.StageItem

/** The instalments of the order to confirm (none or one: the order is not in stages). */
class StageInfo(val items: List<StageItem>?)
