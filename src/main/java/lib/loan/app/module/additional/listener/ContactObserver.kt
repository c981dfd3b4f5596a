/*
 * Each contact answer either ends the bind flow or prefills the form, and the fragment's button
 * check runs only after the form has changed.
 */
package lib.loan.app.module.additional.listener

import com.account.bind.event.model.BindEvent
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ThirdContactInfo
import com.zalbetor.credit.module.additional.fragment.BindContactFragment
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.view.BaseInfoView

/** A read (type 1) fills in the contact given; a saved one (type 2) is recorded and closes the screen. */
class ContactObserver(private val fragment: BindContactFragment) : Observer<BaseResponse<ThirdContactInfo>> {
    override fun onChanged(response: BaseResponse<ThirdContactInfo>) {
        val info = response.data
        // A failure, or a success without data, only shows the server's message and leaves the
        // form as it is.
        if (!response.isSuccess || info == null) {
            response.showErrorMsg()
            return
        }
        if (info.type == 2) {
            fragment.changeStatus()
            BindEvent.post()
            R.string.additional_upload_success.showToast()
            fragment.finish()
            return
        }
        // Any answer other than type 2 that has no phone in contact3 is ignored, relationship
        // included.
        val phone = info.contact3 ?: return
        fragment.view?.findViewById<BaseInfoView>(R.id.eo)?.setViewText(phone)
        // The relationship is looked up by its number as text, so 3 is looked up as "3"; an
        // unknown number leaves it unset.
        fragment.mRelationship[info.relationship3.toString()]?.let { fragment.setRelationship(it, info.relationship3) }
        fragment.checkBtnStatus()
    }
}
