/*
 * Pairs each label in string array a9 with the integer parsed from the same index of a8, giving
 * the ordered code-to-label map for the first relationship picker.
 */
package com.zalbetor.credit.module.process.contact

import com.zalbetor.credit.LoanApplication
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import java.util.LinkedHashMap

fun RelationOptionsSupplier() = run {
    val valueArray =
        LoanApplication.getAppContext().resources.getStringArray(R.array.a9)
    val keyArray =
        LoanApplication.getAppContext().resources.getStringArray(R.array.a8)
    val map = LinkedHashMap<Int, String>()
    valueArray.forEachIndexed { index, value ->
        map[keyArray[index].toInt()] = value
    }
    map
}
