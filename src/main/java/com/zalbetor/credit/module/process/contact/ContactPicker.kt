package com.zalbetor.credit.module.process.contact

import com.zalbetor.credit.bean.PhoneAndName

/** Picks a contact and hands the result code and the picked name and number to the callback. */
interface ContactPicker {
    fun openContact(callback: (Int, PhoneAndName?) -> Unit)
}
