/*
 * Builds one intent for the chat web screen that carries the chat page address and a screen title,
 * then starts it from the given activity.
 */
package com.zalbetor.credit.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.m7.imkfsdk.MoorWebCenter
import com.zalbetor.credit.manager.H5UrlManager

/** Opens the customer-service chat for the user with this phone number. */
class LiveChatHelper(private val activity: Activity, private val phone: String) {
    fun open() {
        val intent = Intent(activity, MoorWebCenter::class.java)
        // Uri.encode escapes characters such as "+" or spaces in the number, so the page receives
        // it as one intact phone query value.
        intent.putExtra("OpenUrl", H5UrlManager.CHAT_URL + "?phone=" + Uri.encode(phone))
        intent.putExtra("titleName", activity.getString(R.string.mine_live_chat))
        activity.startActivity(intent)
    }
}
