package shared.app.core.dialog.popup

import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The score popup's content: its layout. */
object DefaultPopupStyle {
    val layoutRes: Int get() = R.layout.home_popup_score
}
