package app.credit.core.module.process.baseinfo

import android.view.View
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** Leaving the postal code field updates the submit button. */
class FocusListener(private val fragment: BaseInfoParentFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !fragment.isDestroyView()) fragment.checkBtnStatus()
    }
}
