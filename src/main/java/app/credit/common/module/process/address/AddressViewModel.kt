package app.credit.common.module.process.address

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.base.util.JsonUtils
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RespAddreBean
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** The address lists: level 1 (regions) from the cached file, the next level from the backend. */
class AddressViewModel(@JvmField val context: Context, @JvmField val repository: AddressRepository) : ActivityViewModelHost() {

    /** Runs a request once and hands its answer to the callback. */
    fun <T> execute(target: MutableLiveData<T>, source: LiveData<BaseResponse<T>>, callback: Observer<BaseResponse<T>>) {
        source.observeForever(object : Observer<BaseResponse<T>> {
            override fun onChanged(response: BaseResponse<T>?) {
                source.removeObserver(this)
                callback.onChanged(response)
            }
        })
    }
}

class AddressRepository(private val api: ApiClient) {
    /** The places of a level under the place pid. */
    fun query(level: Int, pid: Int): BaseResponse<RespAddreBean> =
        api.post("api/v1/address/list", mapOf("level" to level, "pid" to pid), RespAddreBean::class.java)
}

/** The request for one level's places. */
class AddressQuery(private val level: Int, private val pid: Int, private val repository: AddressRepository) :
    () -> BaseResponse<RespAddreBean> {
    override fun invoke(): BaseResponse<RespAddreBean> = repository.query(level, pid)
}

/** A level's answer: its list on success, else the server's message. */
class AddressRequestCallback(private val viewModel: AddressViewModel, private val target: MutableLiveData<RespAddreBean>) :
    Observer<BaseResponse<RespAddreBean>> {
    override fun onChanged(response: BaseResponse<RespAddreBean>?) {
        viewModel.hideLoading()
        if (response != null && response.isSuccessData) {
            target.value = response.data
        } else {
            response?.showErrorMsg()
        }
    }
}

/** The cached regions file's text, parsed into the list. */
class AddressResultHandler(private val target: MutableLiveData<RespAddreBean>) : (String) -> Unit {
    override fun invoke(json: String) {
        JsonUtils.fromJson(json, RespAddreBean::class.java)?.let { target.value = it }
    }
}
