/*
 * Sends the data of the holder of an account that is not the user's own to the backend, and
 * publishes the bean the backend returns.
 */
package core.credit.app.module.process.bank

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The holder of a payout account that is not the user's own: read (GET) or stored (SET). */
class BankInfoViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val notSelfBankLiveData = MutableLiveData<NotSelfBankBean>()

    fun notSelfBank(bean: NotSelfBankBean) {
        // The bean becomes a parameter map through a JSON round trip, so its JSON field names are
        // the keys and its numbers arrive as doubles.
        @Suppress("UNCHECKED_CAST")
        val params = Gson().run { fromJson(toJson(bean), Map::class.java) as Map<String, Any> }
        // An answer without data leaves notSelfBankLiveData unchanged.
        request(notSelfBankLiveData, RequestBuilder.build(NotSelfBankBean::class.java) {
            api.post("api/v1/user/not_self_bank", params, NotSelfBankBean::class.java)
        }) { response -> response.getData()?.let { notSelfBankLiveData.value = it } }
    }
}
