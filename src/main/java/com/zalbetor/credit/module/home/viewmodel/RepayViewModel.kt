package com.zalbetor.credit.module.home.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RepayInfo
import com.zalbetor.credit.bean.rspbean.RepayStageInfo
import com.zalbetor.credit.bean.rspbean.RepaymentStatus
import com.zalbetor.credit.bean.rspbean.RespRepayInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lib.core.app.base.ActivityViewModelHost

/**
 * The repayment of the active order: its details, its instalments and the countdown of a
 * reduction offer. The repay screen's parts share one instance per fragment.
 */
open class RepayViewModel(private val repository: RepayRepository) : ActivityViewModelHost() {
    private val disposables = CompositeDisposable()

    val repayInfo = MutableLiveData<RepayInfo>()

    val repayStageInfo = MutableLiveData<RepayStageInfo>()

    /** The instalments under the names the stage list and the normal top read them by. */
    val stageInfo: MutableLiveData<RepayStageInfo> get() = repayStageInfo
    val repayStages: MutableLiveData<RepayStageInfo> get() = repayStageInfo

    /** Time left of the reduction offer, in milliseconds. */
    val countdownTime = MutableLiveData<Long>()

    var countDownTimer: CountDownTimer? = null

    /** True once the repayment details have arrived. */
    var repaymentLoaded = false

    /** The whole repayment answer: details, instalments, voucher phase and online channel. */
    val repayInfoLive = MutableLiveData<RespRepayInfo>()

    /** What has been repaid, and whether the order is cleared. */
    val repayStatusLive = MutableLiveData<RepaymentStatus>()

    /** Loads the order's repayment details with its instalments, and its repayment status. */
    fun loadRepayment() {
        request({ repository.repayInfo() }) {
            repaymentLoaded = true
            repayInfo.value = it.info
            repayStageInfo.value = it.staging_info ?: RepayStageInfo()
            repayInfoLive.value = it
        }
        request({ repository.repayStatus() }) { repayStatusLive.value = it }
    }

    private fun <T> request(call: () -> BaseResponse<T>, onData: (T) -> Unit) {
        showLoading()
        disposables.add(Single.fromCallable(call)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe({ response ->
                if (response.isSuccessData) onData(response.data) else response.showErrorMsg()
            }, { it.printStackTrace() }))
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        disposables.clear()
        super.onCleared()
    }
}
