/*
 * Copies a string onto the system clipboard as plain text, using the context that AppSettings
 * holds rather than one from the caller.
 */
package com.zalbetor.credit.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import core.common.util.AppSettings

/** Puts the text on the clipboard. */
fun String.copy() {
    val clipboard = AppSettings.instance.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Setting the primary clip replaces whatever the clipboard held before.
    clipboard.setPrimaryClip(ClipData.newPlainText("", this))
}
