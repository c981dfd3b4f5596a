package com.zalbetor.credit.module.process.bankinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.NotSelfBankBean
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The bank step's account holder when the account is not the user's own: asked for (GET) or stored (SET). */
class BankinfoViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val notSelfBankData = MutableLiveData<BaseResponse<NotSelfBankBean>>()

    fun requestNotSelfBank(request: NotSelfBankBean) {
        val answer = RequestBuilder.build(NotSelfBankBean::class.java) {
            api.post("api/v1/bank/not_self", mapOf("type" to request.type, "account_relation" to request.account_relation), NotSelfBankBean::class.java)
        }
        answer.observeForever(object : Observer<BaseResponse<NotSelfBankBean>> {
            override fun onChanged(response: BaseResponse<NotSelfBankBean>) {
                answer.removeObserver(this)
                notSelfBankData.value = response
            }
        })
    }
}
