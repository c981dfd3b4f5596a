/*
 * Holds the message centre's summary and page data and routes one-shot request answers into them.
 * launchRequest attaches a permanent observer to the request, handles its first answer, then lets
 * the callback decide what target receives.
 */
package app.core.common.module.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.common.module.message.repository.MessageRepository
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MsgCenterInfo
import com.zalbetor.credit.bean.rspbean.MsgListInfo
import lib.core.app.base.ActivityViewModelHost

class MessageViewModel(val repository: MessageRepository) : ActivityViewModelHost() {
    val centerData = MutableLiveData<MsgCenterInfo?>()
    val listData = MutableLiveData<MsgListInfo?>()

    /** Hands the request's one answer to callback, which fills target. */
    fun <T> launchRequest(target: MutableLiveData<T?>, request: LiveData<BaseResponse<T>>, callback: (MutableLiveData<T?>, BaseResponse<T>) -> Unit) {
        request.observeForever(object : Observer<BaseResponse<T>> {
            override fun onChanged(response: BaseResponse<T>) {
                // Removed before the callback runs, so later values from request are ignored and
                // the observer doesn't stay attached.
                request.removeObserver(this)
                callback(target, response)
            }
        })
    }
}
