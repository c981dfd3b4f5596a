package core.credit.app.beneficiary

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.module.upload.ImageUploadViewModel
import shared.base.app.helper.UploadHelper

/**
 * Who receives the loan: type 1 is the user (R.string.ey), type 2 someone else (R.string.eu).
 * photo is the certificate uploaded for the beneficiary ("0": none).
 */
class BeneficiaryManager(uploadViewModel: ImageUploadViewModel) {
    private val upload = UploadHelper(uploadViewModel)
    var type = 1
        private set
    val photo: String get() = upload.imageUrl
    private var onType: ((Int) -> Unit)? = null

    fun setTypeText(view: TextView, text: String) {
        view.text = text
    }

    /** Offers the two types; the one chosen becomes type and goes to onChosen and the type listener. */
    fun showTypeDialog(fragment: Fragment, onChosen: (Int) -> Unit) {
        val context = fragment.context ?: return
        val names = arrayOf(context.getString(R.string.ey), context.getString(R.string.eu))
        AlertDialog.Builder(context)
            .setItems(names) { dialog, which ->
                type = which + 1
                dialog.dismiss()
                onChosen(type)
                onType?.invoke(type)
                // someone else: the proof's choice (3 photo, 4 gallery, 5 later) goes to the type listener too
                if (type == 2) upload.askProof(fragment.requireActivity()) { onType?.invoke(it) }
            }
            .show()
    }

    fun setOnTypeListener(listener: (Int) -> Unit) {
        onType = listener
    }
}
