package com.zalbetor.credit.contact

import android.app.Activity
import com.zalbetor.credit.util.ViewUtils

/** Opens the customer-service chat for the user with this phone number. */
class LiveChatHelper(private val activity: Activity, private val phone: String) {
    fun open() {
        ViewUtils.openPage(activity, null, 1)
    }
}
