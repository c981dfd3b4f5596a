package app.loan.core.ext

import com.zalbetor.credit.view.BaseInfoView

/** Lets the user type into the field, or not. */
fun setInputEnabled(view: BaseInfoView, enabled: Boolean) {
    view.getEditView().isEnabled = enabled
}
