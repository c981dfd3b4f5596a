package app.credit.core.module.diversion

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.DiversionInfo

/** Offers the partner app of a diversion entry; confirming hands the entry to onAction. */
class DiversionDialog(
    private val context: Context,
    private val info: DiversionInfo,
    private val onAction: (DiversionInfo) -> Unit
) {
    fun display() {
        AlertDialog.Builder(context)
            .setMessage(info.pkg_name)
            .setPositiveButton(R.string.home_confirm) { _, _ -> onAction(info) }
            .setNegativeButton(R.string.home_cancel, null)
            .show()
    }
}
