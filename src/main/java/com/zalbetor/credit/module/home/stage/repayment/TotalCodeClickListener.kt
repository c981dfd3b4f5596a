/*
 * Collects the order's repayment fields into an intent for TotalRepaymentActivity at tap time and
 * starts it with the layout's context.
 */
package com.zalbetor.credit.module.home.stage.repayment

import android.content.Intent
import android.view.View
import com.zalbetor.credit.bean.rspbean.RepayInfo

/** Opens the total repayment screen with the order's total, account, cash codes and reduction. */
class TotalCodeClickListener(private val info: RepayInfo, private val layout: OrderRepayStageItemsLayout) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val context = layout.context
        val intent = Intent(context, TotalRepaymentActivity::class.java).apply {
            // The total is always sent, as empty text when the order has none.
            putExtra(TotalRepaymentActivity.KEY_TOTAL_AMOUNT, info.unpaid_amount ?: "")
            // Optional fields are added only when present, so the screen finds the key missing
            // instead of receiving a null value.
            info.beneficiary_bank_no?.let { putExtra(TotalRepaymentActivity.KEY_ONLINE_ACCOUNT, it) }
            info.total_oxxo?.let { putExtra(TotalRepaymentActivity.KEY_OXXO_TOTAL, it) }
            info.total_paynet?.let { putExtra(TotalRepaymentActivity.KEY_PAYNET_TOTAL, it) }
            info.reduce?.let { putExtra(TotalRepaymentActivity.KEY_REDUCE_INFO, it) }
        }
        context.startActivity(intent)
    }
}
