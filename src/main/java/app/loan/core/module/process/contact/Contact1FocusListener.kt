package app.loan.core.module.process.contact

import android.view.View
import com.zalbetor.credit.module.process.contact.ContactParentFragment

/** Leaving the first contact's number field updates the submit button. */
class Contact1FocusListener(private val fragment: ContactParentFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
