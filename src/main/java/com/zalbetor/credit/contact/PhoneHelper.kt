package com.zalbetor.credit.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zalbetor.credit.util.getServiceTel

/** Dials the customer-service number (the dialer opens with it; the user places the call). */
class PhoneHelper(private val activity: Activity) {
    fun call() {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getServiceTel())))
    }
}
