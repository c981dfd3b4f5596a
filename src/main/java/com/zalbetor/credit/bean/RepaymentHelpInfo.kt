/*
 * Immutable help entry with a tag number, text and image value.
 */
package com.zalbetor.credit.bean

data class RepaymentHelpInfo (
    val tagNum:Int,
    val text:String,
    val image:Int
)
