package lib.core.app.base

import androidx.lifecycle.MutableLiveData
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
}
