package com.zalbetor.credit.utils

import com.zalbetor.credit.view.BaseInfoView

/** Whether a form field holds nothing yet. */
object EmptyUtil {
    /** A missing field, or one with no text, is empty. */
    @JvmStatic
    fun isEmpty(view: BaseInfoView?): Boolean = view == null || view.viewText.isEmpty()
}
