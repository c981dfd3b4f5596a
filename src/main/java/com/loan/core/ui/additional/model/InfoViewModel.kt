package com.loan.core.ui.additional.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalbetor.credit.bean.AdditionalInfo

/** The extra credit items shown in the list, in display order. */
class InfoViewModel : ViewModel() {
    val items = MutableLiveData<List<AdditionalInfo>>()
}
