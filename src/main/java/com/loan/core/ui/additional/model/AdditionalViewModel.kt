/*
 * Each loadData call runs one bind-status request through the repository. The loading state stays
 * on while the request is in flight, and the answer is published on statusLiveData for the
 * screen's observers.
 */
package com.loan.core.ui.additional.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Loads the user's bind status of the extra credit items. */
class AdditionalViewModel(val repository: AdditionalRepository) : ActivityViewModelHost() {
    val initType = 1
    val statusLiveData = MutableLiveData<BaseResponse<BindStatusInfo>>()

    fun loadData(type: Int) {
        showLoading()
        val request = RequestBuilder.build(BindStatusInfo::class.java) { repository.bindStatus(type) }
        request.observeForever(object : Observer<BaseResponse<BindStatusInfo>> {
            override fun onChanged(value: BaseResponse<BindStatusInfo>) {
                // Removing itself on the first value stops observeForever from holding the
                // observer past one answer. Each repeat call adds a fresh observer.
                request.removeObserver(this)
                hideLoading()
                statusLiveData.value = value
            }
        })
    }
}
