/*
 * Rechecks the fragment's submit button after every edit of the phone field. Only afterTextChanged
 * acts, so the check runs on the finished text.
 */
package app.credit.common.module.additional.listener

import android.text.Editable
import android.text.TextWatcher
import com.zalbetor.credit.module.additional.fragment.BindPhoneFragment

/** The submit button follows the phone field. */
class PhoneTextWatcher(private val fragment: BindPhoneFragment) : TextWatcher {
    /**
     * Not needed: the check waits until the edit is applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = fragment.checkBtnStatus()
}
