package lib.core.app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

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

    /** Runs a request into target: while target is observed, callback gets the request's answer. */
    fun <S> request(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) {
        target.addSource(source, callback)
    }

    fun <S> execute(target: MediatorLiveData<*>, source: LiveData<S>, callback: Observer<in S>) {
        request(target, source, callback)
    }
}
