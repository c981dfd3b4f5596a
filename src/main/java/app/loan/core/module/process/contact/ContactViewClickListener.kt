package app.loan.core.module.process.contact

import android.view.View
import com.zalbetor.credit.module.process.contact.ContactParentFragment
import com.zalbetor.credit.view.BaseInfoView
import kotlin.jvm.internal.Ref

/** A tap on a contact field that can't be typed into (canSelect false) opens the contact picker for it. */
class ContactViewClickListener(
    private val canSelect: Ref.BooleanRef,
    private val view: BaseInfoView,
    private val fragment: ContactParentFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!canSelect.element) fragment.openContactPicker(view)
    }
}
