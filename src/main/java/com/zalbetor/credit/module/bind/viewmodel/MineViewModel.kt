package com.zalbetor.credit.module.bind.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.loan.core.ui.additional.model.AdditionalRepository
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The account page's view model: which extra-credit items the user has finished. */
class MineViewModel(@JvmField val repository: AdditionalRepository) : ActivityViewModelHost() {
    /** The last bind status answer. */
    @JvmField
    val bindStatusLiveData = MediatorLiveData<BaseResponse<BindStatusInfo>>()

    /** A successful answer's status, which the page shows. */
    @JvmField
    val checkBindStatusResult = MutableLiveData<BindStatusInfo>()

    /** Asks for the status of every item into target; a successful answer is kept as BindStatusInfo.statusInfo. */
    fun checkBindStatus(target: MediatorLiveData<BaseResponse<BindStatusInfo>>) {
        request(target, RequestBuilder.create(BindStatusInfo::class.java) { repository.bindStatus(1) }) { response ->
            target.value = response
            val data = response.data
            if (response.isSuccess() && data != null) {
                BindStatusInfo.statusInfo = data
                checkBindStatusResult.value = data
            }
        }
    }
}
