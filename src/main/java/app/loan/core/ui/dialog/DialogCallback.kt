package app.loan.core.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Shows dialog over fragment while the fragment is still on screen. */
class DialogCallback(private val fragment: Fragment, private val dialog: DialogFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded && !fragment.isStateSaved) {
            dialog.show(fragment.childFragmentManager, dialog.javaClass.name)
        }
    }
}
