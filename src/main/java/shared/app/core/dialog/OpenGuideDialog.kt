package shared.app.core.dialog

import android.app.Activity
import android.app.Dialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The guide that invites the user to open the account; its button has the id acj. */
class OpenGuideDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.home_open_guide)
    }
}
