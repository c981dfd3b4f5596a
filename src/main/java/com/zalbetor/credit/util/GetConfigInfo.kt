package com.zalbetor.credit.util

import com.zalbetor.credit.bean.rspbean.ConfigInfo

/** The app's config as the backend last sent it (null before the first answer). */
fun getConfigInfo(): ConfigInfo? = ViewUtils.getConfigInfo()
