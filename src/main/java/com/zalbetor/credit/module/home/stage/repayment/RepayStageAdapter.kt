/*
 * Creates one view per StageItem when StageItemsLayout asks for it. The expand row reports taps
 * through stageListener, while instalment rows are filled from item.info and coloured according to
 * item.status.
 */
package com.zalbetor.credit.module.home.stage.repayment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalbetor.credit.util.formatMoney
import com.zalbetor.credit.view.stage.StageItem
import com.zalbetor.credit.view.stage.StageItemsLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the repayment instalments: number, due date, amount and state ("8" paid, "7"/"11"
 * unpaid, "-1" the current one, "9" overdue). A "-2" item is the row that expands or collapses
 * the list.
 */
class RepayStageAdapter : StageItemsLayout.Adapter<StageItem>() {
    /**
     * While null, taps on the expand row do nothing.
     */
    var stageListener: StageListener? = null

    /**
     * Declared as a fun interface so that a lambda can serve as the listener.
     */
    fun interface StageListener {
        fun onExpandClick()
    }

    override fun onCreateView(parent: ViewGroup, item: StageItem, position: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        // The "-2" check comes first, so the expand row never reads item.info.
        if (item.status == "-2") {
            val row = inflater.inflate(R.layout.repay_stage_expand, parent, false)
            row.setOnClickListener { stageListener?.onExpandClick() }
            return row
        }
        val row = inflater.inflate(R.layout.repay_stage_item, parent, false)
        val info = item.info
        row.findViewById<TextView>(R.id.repay_stage_index).text =
            parent.context.getString(R.string.repay_stage_index, info.stage_index)
        // repay_date is read as milliseconds since the epoch. Locale.US keeps the digits Western
        // whatever the device locale.
        row.findViewById<TextView>(R.id.repay_stage_date).text =
            SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date(info.repay_date))
        // The unpaid amount is turned into text, formatted by formatMoney, then placed into string
        // k0.
        row.findViewById<TextView>(R.id.repay_stage_amount).text =
            parent.context.getString(R.string.k0, info.unpaid_amount.toString().formatMoney())
        val state = row.findViewById<TextView>(R.id.repay_stage_state)
        // Any status other than "8", "-1" or "9" falls to unpaid, including "7", "11" and unknown
        // codes.
        val (text, color) = when (item.status) {
            "8" -> R.string.repay_stage_paid to R.color.pb
            "-1" -> R.string.repay_stage_current to R.color.cx
            "9" -> R.string.repay_stage_overdue to R.color.d_
            else -> R.string.repay_stage_unpaid to R.color.df
        }
        state.setText(text)
        // setTextColor needs a colour value, so the resource id is resolved against the context
        // first.
        state.setTextColor(ContextCompat.getColor(parent.context, color))
        return row
    }
}
