package com.zalbetor.credit.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** An amount with thousands separators, e.g. "12500" -> "12,500" and "99.5" -> "99.50"; text that is no number stays as it is. */
fun String.formatMoney(): String {
    val value = trim().toBigDecimalOrNull() ?: return this
    val pattern = if (value.stripTrailingZeros().scale() > 0) "#,##0.00" else "#,##0"
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(value)
}

private fun String.toBigDecimalOrNull(): BigDecimal? = try {
    BigDecimal(this)
} catch (e: NumberFormatException) {
    null
}
