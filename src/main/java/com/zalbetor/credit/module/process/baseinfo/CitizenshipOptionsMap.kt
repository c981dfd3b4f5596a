package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * Keys come from R.array.e and values from R.array.f, matched by index, in array order.
 */
object CitizenshipOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.f)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.e)
        return LinkedHashMap<String, String>().also {
            // R.array.e must be at least as long as R.array.f. A repeated key keeps its first
            // position but takes the last value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
