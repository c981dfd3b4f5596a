package app.loan.core.module.process.contact

import com.zalbetor.credit.bean.PhoneAndName
import com.zalbetor.credit.module.process.contact.ContactPicker

/** Opens the contact picker of the given picker fragment; the callback gets the result code and the contact (null when none was picked). */
class ContactPickerLauncher(private val picker: ContactPicker) {
    fun openContact(callback: (Int, PhoneAndName?) -> Unit) = picker.openContact(callback)
}
