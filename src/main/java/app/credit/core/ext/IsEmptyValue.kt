package app.credit.core.ext

/** A form value not given: null or blank. */
fun String?.isEmptyValue(): Boolean = this.isNullOrBlank()
