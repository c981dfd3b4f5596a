package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Keys come from R.array.g and values from R.array.h, matched by index, in array order.
 */
object AddressCompareOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.h)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.g)
        return LinkedHashMap<String, String>().also {
            // R.array.g must be at least as long as R.array.h. A repeated key keeps its first
            // position but takes the last value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
