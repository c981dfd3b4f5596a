package app.credit.main.util

import com.zalbetor.credit.util.formatMoney

/** An amount with thousands separators, e.g. "12500" -> "12,500". */
fun formatAmount(amount: String): String = amount.formatMoney()
