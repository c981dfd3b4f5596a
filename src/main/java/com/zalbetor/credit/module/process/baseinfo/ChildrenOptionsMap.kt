package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Keys come from R.array.c and values from R.array.d, matched by index, in array order.
 */
object ChildrenOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.d)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.c)
        return LinkedHashMap<String, String>().also {
            // R.array.c must be at least as long as R.array.d. A repeated key keeps its first
            // position but takes the last value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
