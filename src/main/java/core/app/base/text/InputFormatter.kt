package core.app.base.text

import android.text.Editable
import android.text.TextWatcher

/** Text watching for input fields. */
object InputFormatter {
    /** A TextWatcher for those that only need afterTextChanged. */
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }
}
