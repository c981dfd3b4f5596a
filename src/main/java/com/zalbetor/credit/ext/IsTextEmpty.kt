/*
 * True for null or zero-length text; a blank " " counts as not empty.
 */
package com.zalbetor.credit.ext

fun isTextEmpty(text: String?): Boolean = text == null || text.isEmpty()
