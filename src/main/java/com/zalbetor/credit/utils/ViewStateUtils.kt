package com.zalbetor.credit.utils

/** Marks put in front of field messages. */
object ViewStateUtils {
    @JvmField
    val errorIcon: Lazy<CharSequence> = lazy { "\u2716 " }

    @JvmField
    val warningIcon: Lazy<CharSequence> = lazy { "\u26A0 " }
}
