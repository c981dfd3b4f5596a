/*
 * Builds a fresh, ordered map of marital options on each call, keyed by entries of array o, with
 * values from array p at the same index.
 */
package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

object MaritalOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.p)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.o)
        return LinkedHashMap<String, String>().also {
            // Array o needs at least as many entries as p or indexing throws; a repeated key keeps
            // its first position but takes the later value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
