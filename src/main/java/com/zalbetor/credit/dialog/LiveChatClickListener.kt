package com.zalbetor.credit.dialog

import android.app.Dialog
import android.view.View
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.contact.LiveChatHelper
import com.zalbetor.credit.user.UserSession

/** The live chat entry: opens the customer-service chat (closing the service dialog it sits in). */
class LiveChatClickListener private constructor(private val open: () -> Unit) : View.OnClickListener, () -> Unit {
    /** The chat icon of a home page. */
    constructor(fragment: BaseFragment) : this({ fragment.baseActivity?.let { LiveChatHelper(it, UserSession.getMobile()).open() } })

    /** The chat row of the service dialog. */
    constructor(helper: LiveChatHelper, dialog: Dialog) : this({
        dialog.dismiss()
        helper.open()
    })

    override fun onClick(v: View?) = open()

    override fun invoke() = open()
}
