package app.loan.core.module.process.contact

import android.view.View
import com.zalbetor.credit.module.process.contact.ContactParentFragment

/** Leaving the third contact's number field updates the submit button. */
class ContactFocusChangeListener(private val fragment: ContactParentFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
