/*
 * Response with server time and an is_exist flag, defaulting to 0 and false.
 */
package com.zalbetor.credit.bean.rspbean

data class VeriCode(
    val server_time: Long = 0L,
    val is_exist: Boolean = false
)
