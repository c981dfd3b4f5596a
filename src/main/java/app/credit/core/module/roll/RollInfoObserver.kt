package app.credit.core.module.roll

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import com.zalbetor.credit.module.roll.RollApplyActivity
import com.zalbetor.credit.util.formatMoney
import com.zalbetor.credit.view.BaseInfoView
import com.zalbetor.credit.view.TextViewLine

/**
 * Shows the offer: the products to choose from (labelled by their term), the chosen one, and the
 * amount to pay now, which the user may raise up to the unpaid amount.
 */
class RollInfoObserver(private val activity: RollApplyActivity) : Observer<RspRollInfo> {
    override fun onChanged(info: RspRollInfo?) {
        info ?: return
        val products = LinkedHashMap<String, String>()
        info.product?.forEach { products[activity.getString(R.string.gh, it.period.toString())] = it.id }
        RollApplyActivity.setProducts(activity, products)
        val calc = info.calc ?: return
        RollApplyActivity.setChosen(activity, calc.product_id, calc.min_repay_amount, calc.un_paid_amount)
        activity.findViewById<BaseInfoView>(R.id.fr)?.setViewText(activity.getString(R.string.gh, calc.period.toString()))
        activity.findViewById<TextViewLine>(R.id.aby)?.text =
            activity.getString(R.string.k0, calc.min_repay_amount.toString().formatMoney())
    }
}
