package lib.app.core.util

/** A bank account number in groups of four digits, e.g. "646180157000000001" -> "6461 8015 7000 0000 01". */
fun formatBankNo(number: String): String = number.replace(" ", "").chunked(4).joinToString(" ")
