package lib.loan.app.ui

import com.zalbetor.credit.view.BaseInfoView

/** Whether the field's text box can be typed in (shown as editable) or only tapped. */
fun setVisible(view: BaseInfoView, editable: Boolean) {
    view.getEditView().isEnabled = editable
}
