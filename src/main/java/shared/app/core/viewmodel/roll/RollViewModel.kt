package shared.app.core.viewmodel.roll

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.net.ResponseCallbacks
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lib.core.app.base.ActivityViewModelHost

/** The rollover offer of the active order and the answer to applying for it. */
class RollViewModel(val repository: RollRepository) : ActivityViewModelHost() {
    val rollDetailData = MutableLiveData<RspRollDetail>()
    val serverTimeData = MutableLiveData<ResultServerTime>()
    private val disposables = CompositeDisposable()

    /** Runs the request off the main thread; its data goes to liveData, every answer to callback. */
    fun <T> handleRequest(liveData: MutableLiveData<T>, request: Flowable<BaseResponse<T>>, callback: ResponseCallbacks<T>) {
        disposables.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                hideLoading()
                if (response.isSuccessData) liveData.value = response.data
                callback.onResponse(response)
            })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
