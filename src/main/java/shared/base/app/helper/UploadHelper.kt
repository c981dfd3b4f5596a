package shared.base.app.helper

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.credit.core.module.upload.SecondaryViewModel
import com.zalbetor.credit.dialog.BeneficiaryDialog

/** Who receives the loan (1: the user, 2: someone else), chosen in BeneficiaryDialog. */
class UploadHelper(private val uploadViewModel: SecondaryViewModel) {
    var beneficiary = 1
        private set

    fun bindOption(view: TextView?, text: String) {
        view?.text = text
    }

    fun chooseOption(fragment: Fragment, onChosen: (Int) -> Unit) {
        BeneficiaryDialog().setClickListener { type ->
            beneficiary = type
            onChosen(type)
        }.show(fragment.childFragmentManager, "beneficiary")
    }

    /** The uploaded picture that proves the beneficiary ("0": none). */
    var imageUrl = "0"
        private set

    fun showBeneficiary(view: TextView?, text: String) = bindOption(view, text)

    /** type was chosen in BeneficiaryDialog. */
    fun choose(type: Int) {
        beneficiary = type
    }
}
