package app.loan.core.module.process.contact

import app.loan.core.ext.setTextError
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.view.BaseInfoView

/** A picked number that repeats another contact: the field says so (f7). */
class ContactRationaleAction(private val view: BaseInfoView) : () -> Unit {
    override fun invoke() = view.setTextError(R.string.f7)
}
