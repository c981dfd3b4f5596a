/*
 * Pairs each label in string array aa with the integer parsed from the same index of a_; a_ must
 * be at least as long as aa and hold numeric entries, or this throws.
 */
package com.zalbetor.credit.module.process.contact

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import java.util.LinkedHashMap

fun ContactOptionsSupplier(): Map<Int, String> = run {
    val valueArray =
        LoanApplication.getAppContext().resources.getStringArray(R.array.aa)
    val keyArray =
        LoanApplication.getAppContext().resources.getStringArray(R.array.a_)
    val map = LinkedHashMap<Int, String>()
    valueArray.forEachIndexed { index, value ->
        map[keyArray[index].toInt()] = value
    }
    map
}
