package com.zalbetor.credit.util

import com.zalbetor.credit.bean.rspbean.ConfigInfo

/** The app's remote settings as last fetched, or null. */
fun getConfigInfo(): ConfigInfo? = ViewUtils.getConfigInfo()
