package lib.app.common.ext

import com.zalbetor.credit.bean.rspbean.ConfigInfo
import com.zalbetor.credit.util.ViewUtils

/** The remote settings last fetched, or null before the first answer. */
fun getConfigInfo(): ConfigInfo? = ViewUtils.getConfigInfo()
