/*
 * True unless text is null or empty; spaces count as text.
 */
package app.loan.core.ext

fun isTextNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()
