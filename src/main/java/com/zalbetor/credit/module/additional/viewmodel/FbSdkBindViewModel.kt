package com.zalbetor.credit.module.additional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.reqbean.FbRequsetSdkInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.FbReponseSdkInfo
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** Facebook bound through the SDK: type 1 asks the state, type 2 sends the login's token; bindStatus gets the answer. */
class FbSdkBindViewModel(api: ApiClient) : ActivityViewModelHost() {
    val bindStatus = MutableLiveData<BaseResponse<FbReponseSdkInfo>>()
    val repository = Repository(api)

    /** Runs a request whose answer goes into target, then to callback. */
    fun request(target: MutableLiveData<BaseResponse<FbReponseSdkInfo>>, source: androidx.lifecycle.LiveData<BaseResponse<FbReponseSdkInfo>>,
                callback: (BaseResponse<FbReponseSdkInfo>) -> Unit) {
        super.request(target, source) {
            target.value = it
            callback(it)
        }
    }

    class Repository(private val api: ApiClient) {
        fun bindFbSdk(info: FbRequsetSdkInfo): BaseResponse<FbReponseSdkInfo> = api.post("api/v1/enhance/facebook_sdk", mapOf(
                "type" to info.type, "fb_token" to info.fb_token, "application_id" to info.application_id,
                "user_id" to info.user_id, "exp_time" to info.exp_time, "permissions" to info.permissions), FbReponseSdkInfo::class.java)
    }
}
