/*
 * Checks the Facebook bind status when the view is created, then lets the user log in through the
 * Facebook SDK and sends the access token to the server. The login button lazily builds a
 * FacebookLogin helper, attaches a headless FacebookLoginFragment under the helper's tag, and
 * merges that fragment's result into the helper's LiveData. A successful login fills the shared
 * sdkInfo and re-requests with type 2. Both requests post to viewModel.bindStatus, whose observer
 * toasts only for responses whose type is not 1.
 */
package com.zalbetor.credit.module.additional.fragment

import com.account.bind.event.model.BindEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.utils.SpanUtils
import com.facebook.login.LoginResult
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.reqbean.FbRequsetSdkInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.FbReponseSdkInfo
import com.zalbetor.credit.module.additional.viewmodel.FbSdkBindViewModel
import com.zalbetor.credit.module.facebook.FacebookLogin
import com.zalbetor.credit.module.facebook.FacebookLoginFragment
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.util.observeData
import com.zalbetor.credit.util.showToast
import com.zalbetor.credit.util.throttleClick
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * 自动绑定
 */
class FBAutoBindFragment : BaseFragment() {

    /**
     * Built on first access, which happens in onViewCreated through registerViewModel.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(FbSdkBindViewModel::class.java)
    }

    /**
     * Created on the first click and kept, so later clicks see its loginFragment.
     */
    private var facebookLogin: FacebookLogin? = null
    //额外的 的数据
    private val sdkInfo = FbRequsetSdkInfo()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val span = SpanUtils.highLight(supportContext, getString(R.string.a5), R.color.cx, "60%")
        getView()?.findViewById<TextView>(R.id.aal)?.text = span
        getView()?.findViewById<TextView>(R.id.aht)?.throttleClick { facebookLogin() }
        registerViewModel(viewModel)
        // Observed before the first request so that its response is delivered here.
        viewModel.bindStatus.observeData(this, FBAutoBindResultObserver())
        // The default type 1 query produces no toast in showBindStatus.
        getFbsdkBindStatus()
    }

    private fun facebookLogin() {
        if (facebookLogin == null) {
            facebookLogin = FacebookLogin(this)
        }
        facebookLogin ?: return
        val loginFragment = facebookLogin?.loginFragment
        // Once a login fragment is attached, later clicks return here without calling login again
        // or re-observing.
        if (loginFragment != null) {
            return
        } else {
            try {
                val fm = facebookLogin!!.fragment.childFragmentManager
                var fra = fm.findFragmentByTag(facebookLogin!!.tag) as? FacebookLoginFragment
                if (fra == null) {
                    fra = FacebookLoginFragment()
                    // Container id 0 adds the fragment without a view; executePendingTransactions
                    // attaches it synchronously so login() can run right after.
                    fm.beginTransaction().add(0, fra, facebookLogin!!.tag).commit()
                    fm.executePendingTransactions()
                }
                facebookLogin!!.loginFragment = fra
                val source = fra.resultLiveData
                if (source != null) {
                    // A source that already has observers is not added twice; this return also
                    // skips login and the observer registration below.
                    if (source.hasObservers()) {
                        return
                    }
                    facebookLogin!!.resultLiveData.addSource(source, FacebookLogin.LoginSourceObserver(facebookLogin!!, source))
                }
                facebookLogin!!.loginFragment?.login()
            } catch (e: Exception) {
            }
        }
        // Reached only on the path that attached a fresh login fragment.
        facebookLogin!!.resultLiveData.observeData(this, FBAutoBindLoginObserver())
    }


    /**
     * 从sdk获取结果 回调
     */
    private fun bindFbBySdk(data: LoginResult?) {
        val accessToken = data?.accessToken
        sdkInfo.fb_token = accessToken?.token
        sdkInfo.application_id = accessToken?.applicationId
        sdkInfo.user_id = accessToken?.userId
        // The expiry is in epoch milliseconds; with no token, toString on the null Long gives the
        // text "null".
        sdkInfo.exp_time = accessToken?.expires?.time.toString()
        // For example, permissions email and public_profile become "email,public_profile"; no
        // permissions gives an empty string.
        sdkInfo.permissions = accessToken?.permissions?.joinToString(",") ?: ""
        // Type 2 sends the token fields just stored, so its result is toasted.
        getFbsdkBindStatus(2)
    }


    /**
     * 查询 sdk相关的绑定状态
     */
    private fun getFbsdkBindStatus(type: Int = 1) {
        // sdkInfo is one shared object, so token fields set by a login stay in every later
        // request.
        sdkInfo.type = type
        viewModel.showLoading()
        val repository = viewModel.repository
        viewModel.request(viewModel.bindStatus, RequestBuilder.create(FbReponseSdkInfo::class.java) {
            repository.bindFbSdk(sdkInfo)
        }) {
            // Final callback passed to request, hiding the loading shown above.
            viewModel.hideLoading()
        }
    }

    /**
     * 拉取sdk数据 的回调
     */

    inner class FBAutoBindLoginObserver : Observer<BaseResponse<FacebookLogin.Result>> {
        override fun onChanged(data: BaseResponse<FacebookLogin.Result>?) {
            data ?: return
            // Failures toast the error; a success without a loginResult does nothing.
            if (data.isSuccessData()) {
                data.getData()?.loginResult?.let {
                    bindFbBySdk(it)
                }
            } else {
                data.getError().showToast()
            }
        }

    }

    /**
     * sdk请求结果回调
     */
    inner class FBAutoBindResultObserver : Observer<BaseResponse<FbReponseSdkInfo>> {
        override fun onChanged(data: BaseResponse<FbReponseSdkInfo>?) {
            // Null data and any other response code are ignored.
            when (data?.responseCode) {
                BaseResponse.SUCCESS_CODE -> {
                    showBindStatus(data.responseData)
                }
                BaseResponse.ERROR_CODE -> {
                    data.responseMsg.showToast()
                }
            }
        }

    }


    /**
     * 修改本地状态
     */
    private fun changeStatus(finish: Boolean) {
        if (finish) {
            val statusInfo = BindStatusInfo.statusInfo
            statusInfo?.finish_fb_enhance = 1
            BindStatusInfo.statusInfo = statusInfo
        }
    }

    private fun showBindStatus(data: FbReponseSdkInfo?) {
        // A verified bind posts BindEvent before the success toast; an unverified one shows a
        // different message.
        if (data?.type != 1) {
            if (data?.verified == true) {
                BindEvent.post()
                R.string.i5.showToast()
            } else {
                R.string.ie.showToast()
            }
        }
    }
}
