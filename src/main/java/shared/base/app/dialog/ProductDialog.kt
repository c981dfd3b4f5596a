/*
 * Dialog showing a loan's interest and service fee, each formatted as money into one string
 * template.
 */
package shared.base.app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.formatMoney
import shared.base.app.feature.home.loan.RepayDetail

/** The charges of the chosen loan: interest and service fee. */
class ProductDialog(context: Context, charges: RepayDetail.Charges?) : Dialog(context) {
    init {
        setContentView(R.layout.repeat_product_charges)
        // Null charges leave the fields as the layout defines them; setCharges can fill them
        // later.
        charges?.let { setCharges(it) }
    }

    fun setCharges(charges: RepayDetail.Charges) {
        // Both amounts pass through toString and formatMoney, then the same k0 template.
        findViewById<TextView>(R.id.repeat_charge_interest).text = context.getString(R.string.k0, charges.interest.amount.toString().formatMoney())
        findViewById<TextView>(R.id.repeat_charge_fee).text = context.getString(R.string.k0, charges.serviceFee.amount.toString().formatMoney())
    }
}
