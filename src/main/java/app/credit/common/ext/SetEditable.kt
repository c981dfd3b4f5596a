package app.credit.common.ext

import com.zalbetor.credit.view.BaseInfoView

/** Locks or unlocks the field's input; a locked field passes its touches to the field itself. */
fun BaseInfoView.setEditable(editable: Boolean) {
    getEditView().isEnabled = editable
}
