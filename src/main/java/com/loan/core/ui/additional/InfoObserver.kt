package com.loan.core.ui.additional

import androidx.lifecycle.Observer
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.AdditionalInfo
import com.zalbetor.credit.module.additional.AdditionalCreditActivity

class InfoObserver private constructor(private val onValue: (Any?) -> Unit) : Observer<Any?> {
    /** Shows the extra credit items in the list. */
    @Suppress("UNCHECKED_CAST")
    constructor(activity: AdditionalCreditActivity) : this({ activity.adapter.setData(it as List<AdditionalInfo>) })

    /** A coupon has been used on the page's order: the page loads again. */
    constructor(fragment: BaseFragment) : this({ if (it != null) fragment.onRefresh() })

    override fun onChanged(value: Any?) = onValue(value)
}
