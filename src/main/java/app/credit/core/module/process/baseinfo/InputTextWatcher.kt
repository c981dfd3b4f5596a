/*
 * Rechecks the base-info submit button after every edit, without reading the text itself.
 */
package app.credit.core.module.process.baseinfo

import android.text.Editable
import android.text.TextWatcher
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** Typing in a base-info field updates the submit button. */
class InputTextWatcher(private val fragment: BaseInfoParentFragment) : TextWatcher {
    /**
     * Only the finished edit matters, so both earlier callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Skipped when isDestroyView reports true, so a late edit does not touch the form.
        if (!fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
