/*
 * Checks the contact form's submit button again after every edit of a contact's number, unless the
 * fragment's view has already been destroyed.
 */
package app.loan.core.module.process.contact

import android.text.Editable
import android.text.TextWatcher
import com.zalbetor.credit.module.process.contact.ContactParentFragment

/** Typing in a contact's number updates the submit button. */
class ContactTextWatcher(private val fragment: ContactParentFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Edits that arrive after the view is destroyed are ignored.
        if (!fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
