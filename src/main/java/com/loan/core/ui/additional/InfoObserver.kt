package com.loan.core.ui.additional

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.AdditionalInfo
import com.zalbetor.credit.module.additional.AdditionalCreditActivity

/** Shows the extra credit items in the list. */
class InfoObserver(private val activity: AdditionalCreditActivity) : Observer<List<AdditionalInfo>> {
    override fun onChanged(value: List<AdditionalInfo>) = activity.adapter.setData(value)
}
