/*
 * Builds a fresh, ordered map of education options on each call, keyed by entries of array i, with
 * values from array j at the same index.
 */
package com.zalbetor.credit.module.process.baseinfo

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

object EducationOptionsMap : () -> MutableMap<String, String> {
    override fun invoke(): MutableMap<String, String> {
        val firstArr = LoanApplication.getAppContext().resources.getStringArray(R.array.j)
        val secondArr = LoanApplication.getAppContext().resources.getStringArray(R.array.i)
        return LinkedHashMap<String, String>().also {
            // Array i needs at least as many entries as j or indexing throws; a repeated key keeps
            // its first position but takes the later value.
            firstArr.forEachIndexed { index, s ->
                it.put(secondArr[index], s)
            }
        }
    }
}
