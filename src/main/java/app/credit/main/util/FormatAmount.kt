package app.credit.main.util

import com.zalbetor.credit.util.ViewUtils

/** An amount as the app shows money. */
fun String.formatAmount(): String = ViewUtils.formatAmount(this)
