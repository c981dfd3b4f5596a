package com.zalbetor.credit.module.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import lib.core.app.base.ActivityViewModelHost
import lib.credit.app.data.coupon.CouponRepository

/** View model over the coupon API. */
class InfoViewModel(@JvmField val repository: CouponRepository) : ActivityViewModelHost() {
    /** The answer to a form step sent (BaseProcessFragment.uploadCurrentInfo). */
    @JvmField
    val resultLiveData = MediatorLiveData<BaseResponse<ResultUploadInfo>>()

    /** A form's kept input, read when the form opens. */
    @JvmField
    val cacheLiveData: LiveData<IBaseInfoBean> = MutableLiveData()

    fun <S> observeRequest(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) = request(target, source, callback)
}
