package lib.core.app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zalbetor.credit.bean.rspbean.BaseResponse

/**
 * Base of the screens' view models: a loading flag the bound screen shows as its loading dialog.
 */
open class ActivityViewModelHost : ViewModel() {
    @JvmField
    val loadingLiveData = MutableLiveData<Boolean>()

    fun showLoading() {
        loadingLiveData.postValue(true)
    }

    fun hideLoading() {
        loadingLiveData.postValue(false)
    }

    fun startLoading() = showLoading()

    fun beforeRequest() = showLoading()

    /**
     * Hands the first answer of a request (from RequestBuilder) to callback, which puts what the
     * screen needs into target.
     */
    fun <T> request(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) {
        source.observeForever(object : Observer<BaseResponse<T>> {
            override fun onChanged(response: BaseResponse<T>) {
                source.removeObserver(this)
                callback(response)
            }
        })
    }

    fun <T> submit(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) =
        request(target, source, callback)

    fun <T> execute(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) =
        request(target, source, callback)

    fun <T> observeResponse(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) =
        request(target, source, callback)

    fun <T> launchRequest(target: LiveData<*>, source: LiveData<BaseResponse<T>>, callback: (BaseResponse<T>) -> Unit) =
        request(target, source, callback)
    /** Runs a request into target: while target is observed, callback gets the request's answer. */
    fun <S> request(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) {
        target.addSource(source, callback)
    }

    fun <S> execute(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) {
        request(target, source, callback)
    }
}
