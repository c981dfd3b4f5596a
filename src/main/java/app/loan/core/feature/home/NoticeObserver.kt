package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.module.home.BaseLoanFragment
import com.zalbetor.credit.module.home.first.HomeNormalFragment

/** Hands the page's notice to the home screen. */
class NoticeObserver private constructor(private val onNotice: (NoticeInfo?) -> Unit) : Observer<NoticeInfo?> {
    constructor(fragment: BaseLoanFragment) : this({ fragment.dealNoticeResult(it) })

    /** The plain home marks its message bell while there is a notice. */
    constructor(fragment: HomeNormalFragment) : this({ fragment.getToolbar()?.showNotifyPoint(it?.info != null) })

    override fun onChanged(value: NoticeInfo?) {
        onNotice(value)
    }
}
