package app.credit.main.module.process.bank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.base.prefs.SharedPrefs
import app.credit.common.widget.SearchListAdapter
import com.base.util.JsonUtils
import com.zalbetor.credit.bean.rspbean.BankInfo
import com.zalbetor.credit.bean.rspbean.BankList
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.process.bank.BankListSelectActivity
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

private const val BANK_LIST_CACHE = "bank_list_cache"

/** The banks to choose from: the list kept from the last load, else the backend's. */
class BankViewModel : ActivityViewModelHost() {
    /** The kept bank list (JSON), read by prepareRequest. */
    var cache: String? = null

    fun prepareRequest() {
        showLoading()
        cache = SharedPrefs.getString(BANK_LIST_CACHE, null)
    }

    /** Runs the request once and hands its answer to the observer. */
    fun sendRequest(target: MutableLiveData<BankList>, source: LiveData<BaseResponse<BankList>>, observer: Observer<BaseResponse<BankList>>) {
        source.observeForever(object : Observer<BaseResponse<BankList>> {
            override fun onChanged(response: BaseResponse<BankList>?) {
                source.removeObserver(this)
                observer.onChanged(response)
            }
        })
    }
}

/** The bank list of a card type: the kept one when there is one, else fetched and kept. */
class BankTypeAdapter(private val type: Int, private val cache: String?) : () -> BaseResponse<BankList> {
    override fun invoke(): BaseResponse<BankList> {
        JsonUtils.fromJson(cache, BankList::class.java)?.let { return BaseResponse(BaseResponse.SUCCESS_CODE, "", it) }
        val response = ApiClient().post("api/v1/bank/list", mapOf("type" to type), BankList::class.java)
        if (response.isSuccessData) SharedPrefs.putString(BANK_LIST_CACHE, JsonUtils.toJson(response.data))
        return response
    }
}

/** The list's answer: the banks on success (an error shows its message and leaves the list empty). */
class BankLoadObserver(private val viewModel: BankViewModel, private val target: MutableLiveData<BankList>) : Observer<BaseResponse<BankList>> {
    override fun onChanged(response: BaseResponse<BankList>?) {
        viewModel.hideLoading()
        if (response != null && response.isSuccessData) {
            target.value = response.data
        } else {
            response?.showErrorMsg()
            target.value = null
        }
    }
}

/** The banks by name; a tap returns the bank to the form. */
class BankAdapter(private val activity: BankListSelectActivity, items: List<BankInfo>) : SearchListAdapter<BankInfo>(items) {
    override fun nameOf(item: BankInfo): String? = item.bank_name
    override fun onClick(item: BankInfo) = BankListSelectActivity.itemClick(activity, item)
}
