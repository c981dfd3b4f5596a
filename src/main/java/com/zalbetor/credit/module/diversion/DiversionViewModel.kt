package com.zalbetor.credit.module.diversion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.core.app.base.ActivityViewModelHost
import lib.credit.common.feature.config.ContactApi

/** View model of the diversion (partner app) banner. */
class DiversionViewModel(@JvmField val repository: ContactApi) : ActivityViewModelHost() {
    /** The entry of the place asked last; null while there is none. */
    @JvmField
    val diversionResult = MutableLiveData<DiversionInfo?>()

    /** Forgets the last entry before a new one is asked. */
    fun reset() {
        diversionResult.value = null
    }

    /** Runs the request off the main thread; callback gets its answer on the main thread and fills target. */
    fun requestDiversion(
        target: MutableLiveData<DiversionInfo?>,
        source: Flowable<BaseResponse<DiversionInfo>>,
        callback: Observer<BaseResponse<DiversionInfo>>
    ) {
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onChanged(it) }, { })
    }
}
