package lib.ui.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time in milliseconds as text in the pattern, in the default time zone, e.g. "yyyy-MM-dd". */
fun Long.format(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(this))
