package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Keys come from R.array.a4 and values from R.array.a5, matched by index, in array order.
 */
object OverdueOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.a5)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.a4)
        return LinkedHashMap<String, String>().also {
            // R.array.a4 must be at least as long as R.array.a5. A repeated key keeps its first
            // position but takes the last value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
