package lib.app.core.util

/** Whether the text is a non-empty run of digits, with at most one decimal point. */
fun String.isNumber(): Boolean = matches(Regex("\\d+(\\.\\d+)?"))
