package app.loan.core.ext

import com.zalbetor.credit.util.getConfigInfo

/** Whether the config asks for a third contact (is_show_for_third_contact). */
fun isThirdContactEnabled(): Boolean = getConfigInfo()?.isShowThirdContact() == true
