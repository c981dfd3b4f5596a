/*
 * Base fragment for the loan-application step pages: each subclass supplies its page data as an
 * IBaseInfoBean, and this class uploads it, restores a local draft and saves the draft again. When
 * the view is created on a fresh start, it registers both view models and wires the result, cache
 * and order observers. It then picks a cache type from the subclass's runtime class, loads the
 * matching draft or server data, and posts it to cacheLiveData. uploadInfoToServer sends the bean
 * through a request chosen by its subtype, with the result arriving on resultLiveData.
 * onDestroyView serializes the bean under a preference key, and that key must stay identical to
 * the one used when loading.
 */
package com.zalbetor.credit.module.process.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.analytics.event.Analytics
import app.codec.util.Base64Utils
import app.credit.core.module.process.info.BankCardUploadRequest
import app.credit.core.module.process.info.BaseInfoUploadRequest
import app.credit.core.module.process.info.ContactInfoUploadRequest
import app.credit.core.module.process.info.IdentityInfoUploadRequest
import com.zalbetor.credit.module.coupon.InfoViewModel
import app.credit.core.module.process.info.OrderObserver
import app.credit.core.module.process.info.PageObserver
import app.credit.core.module.process.info.ResultObserver
import app.credit.core.module.process.info.UploadCallback
import app.credit.core.module.process.info.WorkInfoUploadRequest
import app.credit.core.module.process.order.OrderViewModel
import com.zalbetor.credit.net.RequestBuilder
import app.credit.core.user.getLoginInfo
import app.credit.core.user.navigateTo
import com.zalbetor.credit.util.getConfigInfo
import app.credit.core.util.showExitDialog
import app.credit.core.util.startActivity
import app.common.base.prefs.SharedPrefs
import com.google.gson.GsonBuilder
import com.zalbetor.credit.base.BaseDotFragment
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.module.process.bankinfo.BankinfoLazyFragment
import com.zalbetor.credit.module.process.bankinfo.BankinfoParentFragment
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment
import com.zalbetor.credit.module.process.contact.ContactParentFragment
import com.zalbetor.credit.module.process.list.ProcessListActivity
import com.zalbetor.credit.module.process.work.WorkInfoExpressFragment
import com.zalbetor.credit.module.process.work.WorkInfoParentFragment
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * 步骤入口的基类
 */
abstract class BaseProcessFragment : BaseDotFragment() {
    //是否读取到了缓存数据
    @JvmField
    var cached = false
    //外部可以通知，跳过缓存的保存
    @JvmField
    var skipCacheSave = false

    /**
     * Runs from the exit dialog's confirm callback, before the optional list screen and finish();
     * empty by default so subclasses can add their own exit handling.
     */
    open fun dialogExit() {

    }

    /**
     * Page tracking is off in this base class, and the empty strings below are what
     * Analytics.trackPage receives in onViewCreated unless a subclass overrides them.
     */
    override fun isNeedPageDot(): Boolean {
        return false
    }

    override fun getPageNumber(): String {
        return ""
    }

    override fun getBackEvent(): String {
        return ""
    }

    override fun getEntryEvent(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    /**
     * Built lazily with this fragment as owner and the inherited viewModelFactory, so the first
     * access must come after that factory is available; later accesses return the same instance.
     */
    private val processViewModel: Lazy<OrderViewModel> = lazy {
        ViewModelProviders.of(
            this@BaseProcessFragment,
            viewModelFactory
        ).get(OrderViewModel::class.java)
    }

    /**
     * Same lazy scoping as the order view model; this one holds the repository and the result and
     * cache LiveData used throughout this class.
     */
    private val infoViewModel: Lazy<InfoViewModel> = lazy {
        ViewModelProviders.of(
            this@BaseProcessFragment,
            viewModelFactory
        ).get(InfoViewModel::class.java)
    }

    fun getProcessViewModel(): OrderViewModel {
        return processViewModel.value
    }

    fun getInfoViewModel(): InfoViewModel {
        return infoViewModel.value
    }

    /**
     * Both this and doConfirm are plain aliases of uploadInfoToServer, with no extra behaviour.
     */
    fun uploadCurrentInfo() = uploadInfoToServer()

    fun doConfirm() = uploadInfoToServer()

    //填写完成后，开始上传信息到服务器，按信息类型选择上传请求
    fun uploadInfoToServer() {
        val infoViewModel = getInfoViewModel()
        // The subclass gathers its page data here; the runtime subtype of that bean alone decides
        // which upload request is built below.
        val uploadProcessInfo = getUploadProcessInfo()
        // Loading is shown before the request is chosen, so the else branch must hide it again or
        // the indicator would stay up for an unsupported bean type.
        infoViewModel.showLoading()
        val repository = infoViewModel.repository
        val data = when (uploadProcessInfo) {
            is Login.AccountProfileBean.BaseInfoBean -> RequestBuilder.create(
                ResultUploadInfo::class.java,
                BaseInfoUploadRequest(uploadProcessInfo, repository)
            )
            is Login.AccountProfileBean.WorkInfoBean -> RequestBuilder.create(
                ResultUploadInfo::class.java,
                WorkInfoUploadRequest(uploadProcessInfo, repository)
            )
            is Login.AccountProfileBean.ContactInfoBean -> RequestBuilder.create(
                ResultUploadInfo::class.java,
                ContactInfoUploadRequest(uploadProcessInfo, repository)
            )
            is Login.AccountProfileBean.IdentityInfoBean -> RequestBuilder.create(
                ResultUploadInfo::class.java,
                IdentityInfoUploadRequest(uploadProcessInfo, repository)
            )
            is Login.AccountProfileBean.BankCardInfo -> RequestBuilder.create(
                ResultUploadInfo::class.java,
                BankCardUploadRequest(uploadProcessInfo, repository)
            )
            else -> null
        }
        if (data != null) {
            // The response lands in resultLiveData, which the ResultObserver registered in
            // onViewCreated watches; the view model and the uploaded bean are handed to
            // UploadCallback.
            infoViewModel.observeRequest(
                infoViewModel.resultLiveData,
                data,
                UploadCallback(infoViewModel, uploadProcessInfo)
            )
        } else {
            infoViewModel.hideLoading()
        }
    }

    //每个页面都需要收集自己需要上传的数据
    abstract fun getUploadProcessInfo(): IBaseInfoBean

    //保存某个页面的信息
    abstract fun cacheInfo(baseInfoCache: IBaseInfoBean)

    /**
     * Empty hook for subclasses that need to react to a successful upload.
     */
    open fun uploadSuccess(resultUploadInfo: ResultUploadInfo?) {

    }

    /**
     * By default only shows the server's error message; a null response does nothing because of
     * the safe call.
     */
    open fun <T> uploadError(response: BaseResponse<T>?) {
        response?.showErrorMsg()
    }

    /**
     * A null result does nothing. Step code 1110 calls confirmOrder on the order view model
     * instead of navigating, and any other code hands the whole result to baseActivity.navigateTo.
     * When baseActivity is null, nothing happens.
     */
    fun jumpNextPage(resultUploadInfo: ResultUploadInfo?) {
        if (resultUploadInfo != null) {
            if (resultUploadInfo.getCurrentStepCode() == 1110) {
                getProcessViewModel().confirmOrder()
            } else {
                baseActivity?.navigateTo(resultUploadInfo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity there is no window to style, so onCreate stops after super.
        val activity = activity ?: return
        val build = Build.VERSION.SDK_INT
        val window = activity.window
        // The translucent flags are cleared so the status bar colour set at the end of this method
        // can take effect instead of being overlaid.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // From API 23 the light-status-bar flag is also set; both branches add the same
        // draw-bar-backgrounds flag, and only the visibility flags differ.
        if (build >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                uiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = uiFlags
        }
        window.statusBarColor = ContextCompat.getColor(activity, R.color.pf)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A caller can set skipCacheSave beforehand to keep this view's data from overwriting the
        // stored draft.
        if (!skipCacheSave) {
            // The bean is gathered before releaseViews at the end of this method; a bean whose
            // isCache() is false is never stored.
            val uploadProcessInfo = getUploadProcessInfo()
            if (uploadProcessInfo.isCache()) {
                // These keys must match the ones passed to loadCache and readCache in
                // onViewCreated, or a saved draft would never be found again. Unknown bean types
                // get no key and are not saved.
                val infoCacheKey = when (uploadProcessInfo) {
                    is Login.AccountProfileBean.WorkInfoBean -> "work_info_input"
                    is Login.AccountProfileBean.ContactInfoBean -> "contact_info_input"
                    is Login.AccountProfileBean.BaseInfoBean -> "base_info_input"
                    is Login.AccountProfileBean.IdentityInfoBean -> "identity_info_input"
                    is Login.AccountProfileBean.BankCardInfo -> "bankcard_info_input"
                    else -> null
                }
                if (infoCacheKey != null) {
                    // If Gson serialization throws, cacheContent becomes null and null is passed
                    // to SharedPrefs.save for that key.
                    val cacheContent = try {
                        GsonBuilder().create().toJson(uploadProcessInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // The JSON string goes through Base64Utils.encrypt before storage, so anything
                    // that reads these keys must decode it the same way.
                    val encrypt =
                        if (cacheContent != null) Base64Utils.encrypt(cacheContent, true) else null
                    SharedPrefs.save(infoCacheKey, encrypt)
                }
            }
        }
        releaseViews()
    }

    /**
     * The back press is always consumed (true is returned), and the keyboard is hidden before the
     * dialog opens. The first lambda is empty, so dismissing the dialog keeps the user on the
     * page.
     */
    override fun onFragmentBackPressed(): Boolean {
        hideSoftInput()
        baseActivity?.showExitDialog({}, {
            dialogExit()
            //配置开启步骤页时，返回进件列表
            if (getConfigInfo()?.getInput_step_page() == true && isSkipProcessListActivity() ) {
                startActivity(supportContext, ProcessListActivity::class.java, null)
            }
            finish()
        })
        return true
    }

    /**
     * Subclasses return false to close the step without reopening ProcessListActivity.
     */
    open fun isSkipProcessListActivity() : Boolean {
        //默认都要跳转列表
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are registered before observing. Because the observers use
        // viewLifecycleOwner, they detach in onDestroyView and are added again when the view is
        // recreated.
        val infoViewModel = getInfoViewModel()
        registerViewModel(infoViewModel)
        registerViewModel(getProcessViewModel())
        //观察处理结果
        infoViewModel.resultLiveData.observe(viewLifecycleOwner, ResultObserver(this))
        //观察缓存读取结果
        infoViewModel.cacheLiveData.observe(viewLifecycleOwner, PageObserver(this))
        //观察订单状态
        getProcessViewModel().orderLiveData?.observe(viewLifecycleOwner, OrderObserver(this))

        // The order observer is attached only when orderLiveData is non-null; the page is tracked
        // with the subclass's page number and entry event.
        Analytics.trackPage(getPageNumber(), getEntryEvent())
        //读取一次缓存
        if (savedInstanceState == null) {
            //仅首次进入时读取缓存
            val type = when (this) {
                is WorkInfoParentFragment -> {
                    1
                }
                is ContactParentFragment -> {
                    2
                }
                is BaseInfoParentFragment -> {
                    3
                }
                is BankinfoParentFragment, is BankinfoLazyFragment -> {
                    5
                }
                is WorkInfoExpressFragment -> {
                    6
                }
                else -> {
                    4
                }
            }
            val repository = infoViewModel.repository
            // With no account_profile, infoCache stays null, nothing is posted and cached ends up
            // false.
            val accountProfile = getLoginInfo().account_profile
            var infoCache: IBaseInfoBean? = null
            if (accountProfile != null) {
                infoCache = when (type) {
                    // The repository receives the server's section, the preference key and the
                    // bean class, and returns the combined result as an IBaseInfoBean.
                    1 -> repository.loadCache(
                        accountProfile.work_info, "work_info_input",
                        Login.AccountProfileBean.WorkInfoBean::class.java
                    )
                    2 -> repository.loadCache(
                        accountProfile.contact_info, "contact_info_input",
                        Login.AccountProfileBean.ContactInfoBean::class.java
                    )
                    3 -> {
                        // A result that is not a BaseInfoBean turns into a null cache through the
                        // safe cast, so only the server data can be returned.
                        val cache = repository.loadCache(
                            accountProfile.base_info, "base_info_input",
                            Login.AccountProfileBean.BaseInfoBean::class.java
                        ) as? Login.AccountProfileBean.BaseInfoBean
                        val baseInfo = accountProfile.base_info
                        //缓存中缺失的字段使用默认值或服务端数据补齐
                        if (cache != null) {
                            // In a cached draft, a zero in these int fields means unset and is
                            // replaced with BaseInfoParentFragment defaults. Empty or "0" photo
                            // fields are copied from the server's base_info, or from "" if the
                            // server has none.
                            if (cache.nationality_type == 0) {
                                cache.nationality_type = BaseInfoParentFragment.DEFAULT_CITIZENSHIP
                            }
                            if (cache.immigrant_type == 0) {
                                cache.immigrant_type = BaseInfoParentFragment.DEFAULT_MIGRANT_TYPE
                            }
                            if (cache.address_certify_photo.isEmpty() || cache.address_certify_photo == "0") {
                                cache.address_certify_photo = baseInfo?.address_certify_photo ?: ""
                            }
                            if (cache.address_certify_photo_url.isEmpty() || cache.address_certify_photo_url == "0") {
                                cache.address_certify_photo_url = baseInfo?.address_certify_photo_url ?: ""
                            }
                            if (cache.identity_address_compare == 0) {
                                cache.identity_address_compare = BaseInfoParentFragment.DEFAULT_SAME_ADDRESS
                            }
                        }
                        // The server object gets the same defaults, so whichever bean is returned
                        // below never carries a zero in these three fields.
                        if (baseInfo != null) {
                            if (baseInfo.nationality_type == 0) {
                                baseInfo.nationality_type = BaseInfoParentFragment.DEFAULT_CITIZENSHIP
                            }
                            if (baseInfo.immigrant_type == 0) {
                                baseInfo.immigrant_type = BaseInfoParentFragment.DEFAULT_MIGRANT_TYPE
                            }
                            if (baseInfo.identity_address_compare == 0) {
                                baseInfo.identity_address_compare = BaseInfoParentFragment.DEFAULT_SAME_ADDRESS
                            }
                        }
                        // The draft wins over the server data whenever one was read.
                        cache ?: baseInfo
                    }
                    4 -> {
                        val identityInfo = accountProfile.identity_info
                        // This branch works the other way round: server identity data is the base,
                        // and only its null or empty fields among these five are filled from the
                        // draft. For example, an empty first_name from the server takes the cached
                        // first_name.
                        val cache = repository.readCache(
                            "identity_info_input",
                            Login.AccountProfileBean.IdentityInfoBean::class.java
                        ) as? Login.AccountProfileBean.IdentityInfoBean
                        //服务端数据为空的字段使用缓存补齐
                        if (cache != null && identityInfo != null) {
                            if (identityInfo.identity.isNullOrEmpty()) {
                                identityInfo.identity = cache.identity
                            }
                            if (identityInfo.first_name.isNullOrEmpty()) {
                                identityInfo.first_name = cache.first_name
                            }
                            if (identityInfo.middle_name.isNullOrEmpty()) {
                                identityInfo.middle_name = cache.middle_name
                            }
                            if (identityInfo.last_name.isNullOrEmpty()) {
                                identityInfo.last_name = cache.last_name
                            }
                            if (identityInfo.rfc_code.isNullOrEmpty()) {
                                identityInfo.rfc_code = cache.rfc_code
                            }
                        }
                        // If the server has no identity_info, null is returned even when a draft
                        // exists, so nothing is posted for identity pages in that case.
                        identityInfo
                    }
                    5 -> repository.loadCache(
                        accountProfile.bank_card, "bankcard_info_input",
                        Login.AccountProfileBean.BankCardInfo::class.java
                    )
                    // The express work page passes null server data, so only the local work draft
                    // under the shared work key can fill it.
                    6 -> repository.loadCache(
                        null, "work_info_input",
                        Login.AccountProfileBean.WorkInfoBean::class.java
                    )
                    else -> null
                }
            }
            // Only a non-null result is posted to cacheLiveData, which the PageObserver registered
            // above receives.
            val found = infoCache != null
            if (found) {
                (infoViewModel.cacheLiveData as MutableLiveData<IBaseInfoBean>).value = infoCache
            }
            // Set only on a fresh start; after a state restore, cached keeps whatever value it
            // already had.
            cached = found
        }
    }

    fun isCache(): Boolean {
        return cached
    }

    fun setCache(cache: Boolean){
        cached = cache
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
