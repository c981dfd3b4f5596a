package com.zalbetor.credit.dialog

import android.app.Dialog
import android.view.View
import com.zalbetor.credit.contact.PhoneHelper

/** The hotline row of the service dialog: closes it and dials the service number. */
class PhoneClickListener(private val helper: PhoneHelper, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        helper.call()
    }
}
