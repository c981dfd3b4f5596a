/*
 * Immutable entry with title, icon, type, completion and visibility flags.
 */
package com.zalbetor.credit.bean

data class AdditionalInfo (
    val title:String,
    val icon:Int,
    val type:Int,
    val finish:Boolean,
    val ifShow:Boolean//是否可展示
)
