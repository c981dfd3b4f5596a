package app.loan.core.module.process.contact

import com.zalbetor.credit.module.process.contact.ContactParentFragment

/** After a picked number was refused as the user's own: the submit button follows the cleared field. */
class ContactPermissionAction(private val fragment: ContactParentFragment) : () -> Unit {
    override fun invoke() = fragment.checkBtnStatus()
}
