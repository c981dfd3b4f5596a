package lib.loan.app.module.additional.listener

import android.view.View
import com.zalbetor.credit.module.additional.fragment.BindContactFragment
import com.zalbetor.credit.view.BaseInfoView
import kotlin.jvm.internal.Ref

/** A tap on the contact field opens the contact picker, unless the number is typed by hand (hasName). */
class ContactClickListener(private val hasName: Ref.BooleanRef, private val view: BaseInfoView,
                           private val fragment: BindContactFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!hasName.element) fragment.openContactPicker(view)
    }
}
