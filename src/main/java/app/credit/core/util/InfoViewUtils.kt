package app.credit.core.util

import com.zalbetor.credit.utils.EmptyUtil
import com.zalbetor.credit.view.BaseInfoView

/** Checks of the form fields. */
object InfoViewUtils {
    @JvmStatic
    fun isEmpty(view: BaseInfoView?): Boolean = EmptyUtil.isEmpty(view)
}
