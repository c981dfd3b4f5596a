/*
 * Treats null and "" alike as empty; a blank " " counts as text.
 */
package lib.loan.app.ui

fun isEmptyText(text: String?): Boolean = text.isNullOrEmpty()
