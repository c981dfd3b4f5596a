package com.zalbetor.credit.util

/** A repayment code in groups of four for reading, e.g. "646180157000000001" -> "6461 8015 7000 0000 01". */
fun String.formatRepayCode(): String = replace(" ", "").chunked(4).joinToString(" ")
