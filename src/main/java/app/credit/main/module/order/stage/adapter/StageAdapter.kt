/*
 * Builds one StageItemsLayout row per StageItem. setItems passes the list to replaceItems, and
 * onCreateView inflates a new row and fills its number, date, amount and earlier amount from the
 * item and its position.
 */
package app.credit.main.module.order.stage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.loan.core.widget.stage.StageItem
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.util.formatMoney
import com.zalbetor.credit.view.stage.StageItemsLayout

/** Rows of a loan's planned instalments: number, date, amount, and the amount before a coupon. */
class StageAdapter : StageItemsLayout.Adapter<StageItem>() {
    fun setItems(list: List<StageItem>) = replaceItems(list)

    override fun onCreateView(parent: ViewGroup, item: StageItem, position: Int): View {
        // With attachToRoot false, the row gets the parent's layout params but is not added to the
        // parent; only the returned view is added.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.repeat_stage_item, parent, false)
        val context = parent.context
        // position counts from 0, so the first instalment shows as 1.
        row.findViewById<TextView>(R.id.repay_stage_index).text = context.getString(R.string.repay_stage_index, position + 1)
        row.findViewById<TextView>(R.id.repay_stage_date).text = item.date
        row.findViewById<TextView>(R.id.repay_stage_amount).text = context.getString(R.string.k0, item.amount.amount.toString().formatMoney())
        val original = row.findViewById<TextView>(R.id.repeat_stage_original)
        val old = item.amount.oldAmount()
        // The earlier amount shows only when oldAmount is above 0; its text is set either way.
        original.visibility = if (old > 0L) View.VISIBLE else View.GONE
        original.text = context.getString(R.string.k0, old.toString().formatMoney())
        return row
    }
}
