package com.zalbetor.credit.util

/** The customer-service phone number. */
fun getServiceTel(): String = ViewUtils.getTelephone()
