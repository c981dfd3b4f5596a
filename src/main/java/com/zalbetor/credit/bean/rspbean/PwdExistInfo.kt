/*
 * Response telling whether a password and a mobile exist; when omitted, mobile defaults to true
 * and password to false.
 */
package com.zalbetor.credit.bean.rspbean

data class PwdExistInfo(
    val server_time: Long = 0L,
    val password_exist: Boolean = false,
    val mobile_exist: Boolean = true
)
