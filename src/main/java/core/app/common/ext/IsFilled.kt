package core.app.common.ext

/** True when the text holds something other than blanks. */
fun CharSequence?.isFilled(): Boolean = !isNullOrBlank()
