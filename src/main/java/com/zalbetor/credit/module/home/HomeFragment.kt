/*
 * Shows one child page in container R.id.ow, chosen from the user's order status, and runs the
 * home screen's refresh, banner ad and startup requests. onViewCreated first shows a page from the
 * cached user info through refreshOrderStatus. refreshAccountInfo fetches fresh account data, and
 * switchStatusFragment swaps in the page for the new user_order_classify. needsStatusSwitch links
 * the two: it lets the account reply skip a second swap when the status has not changed.
 * FragmentSwitcher returns a tag that is kept in currentFragmentTag, and that tag locates the
 * current page for back presses and for stopping its refresh indicator.
 */
package com.zalbetor.credit.module.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.GsonBuilder
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.EnhanceInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.advance.LoanOnlineFragment
import com.zalbetor.credit.module.home.blacklist.BlackListFragment
import com.zalbetor.credit.module.home.first.FirstLoanFragment
import com.zalbetor.credit.module.home.first.FirstLoanPlanBFragment
import com.zalbetor.credit.module.home.first.HomeNormalFragment
import com.zalbetor.credit.module.home.loan.ConfirmLoanFragment
import com.zalbetor.credit.module.home.loan.FakeConfirmLoanFragment
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment
import com.zalbetor.credit.module.home.repeat.HomeRepeatLoanFragment
import com.zalbetor.credit.module.home.repeat.RepeatLoanFragment
import com.zalbetor.credit.module.home.review.RepeatReviewFragment
import com.zalbetor.credit.module.home.review.ReviewNewFragment
import com.zalbetor.credit.module.home.waitreview.WaitReviewFragment
import com.zalbetor.credit.module.loanfailed.LoanFailedFragment
import com.zalbetor.credit.module.refused.RefusedFragment
import com.zalbetor.credit.module.enhancement.RefusedCreditFragment
import com.zalbetor.credit.module.service.PilippinasService
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import androidx.lifecycle.Observer

import f.f.a.RemoteConfig
import f.f.a.RemoteConfigHolder
import common.app.core.bus.EventBus
import f.j.a.c0.c.AdHolder
import f.j.a.c0.c.AdListenerImpl
import app.shared.core.module.event.AppEvent
import f.j.a.c0.m.EventHandler
import f.j.a.c0.m.y.AccountInfoRequest
import f.j.a.c0.m.y.HomeViewModel
import f.j.a.c0.m.y.ResultHandler
import app.core.common.module.message.repository.ServerTimeRequest
import com.zalbetor.credit.module.loan.LoanTracker
import com.zalbetor.credit.net.RequestBuilder
import f.j.a.j0.AbTestStore
import f.j.a.j0.FragmentSwitcher
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.user.UserSession
import app.widget.util.DensityUtils
import core.common.util.AppSettings
import f.r.a.GsonUtils
import com.base.lib.prefs.BooleanPrefs
import app.common.base.prefs.SharedPrefs

class HomeFragment : BaseFragment() {

    /**
     * Tag returned by FragmentSwitcher for the child page now shown; it is null until the first
     * switch, and lookups then fall back to findFragmentById(R.id.ow).
     */
    private var currentFragmentTag: String? = null

    /**
     * Created on first use; its repository feeds both the account info request and the server time
     * request.
     */
    private val viewModel: HomeViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this@HomeFragment, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * Set by refreshOrderStatus just before the page from cached info is shown; an account reply
     * with an unchanged status clears it instead of rebuilding the same page.
     */
    private var needsStatusSwitch = false

    /**
     * Kept so onDestroyView can remove the observer, which was registered forever and is not bound
     * to a lifecycle; without removal, EventHandler would keep getting events after the view is
     * gone.
     */
    private var eventSubscription: Observer<AppEvent>? = null

    /**
     * Holds the banner once it is created, so the lifecycle methods can pause, resume and destroy
     * it; AdListenerImpl is given the same holder.
     */
    private val adHolder by lazy { AdHolder() }

    fun requestConfigInfo() {
        LoanTracker.requestConfig()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dt, container, false)
    }

    /**
     * The banner is destroyed before super tears the view down, and the forever observer is
     * removed here because nothing else unregisters it.
     */
    override fun onDestroyView() {
        adHolder.adView?.destroy()
        super.onDestroyView()
        EventBus.removeObserver(AppEvent::class.java, eventSubscription)
    }

    /**
     * Forwards the back press to the current child page, found by tag or by container id, but
     * ignores its result; the return value always comes from the base class.
     */
    override fun onFragmentBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(currentFragmentTag)
                ?: childFragmentManager.findFragmentById(R.id.ow)
        if (fragment is BaseFragment) {
            fragment.onFragmentBackPressed()
        }
        return super.onFragmentBackPressed()
    }

    /**
     * The banner pauses whenever this fragment is hidden and resumes when it is shown; both calls
     * do nothing until an ad view exists.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (visible) {
            adHolder.adView?.resume()
        } else {
            adHolder.adView?.pause()
        }
    }

    override fun onRefresh() {
        refreshAccountInfo()
    }

    /**
     * LoanTracker.init runs before requestConfig; the account request starts before
     * refreshOrderStatus, and refreshOrderStatus sets needsStatusSwitch, which the reply reads
     * when it is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoanTracker.init()
        refreshAccountInfo()
        LoanTracker.requestConfig()
        eventSubscription = ViewUtils.observeForever(EventBus.get(AppEvent::class.java), EventHandler(this@HomeFragment))

        refreshOrderStatus()
        fetchServerTime()

        // Starts PilippinasService with flag "upload_user_log"; any exception while starting it is
        // caught, so setup of the screen continues.
        try {
            LoanApplication.getContext().run {
                val intent = Intent(this, PilippinasService::class.java)
                intent.putExtra("key_flag", "upload_user_log")
                startService(intent)
            }
        } catch (e: Exception) {
            val message = "error = $e"
            val isDebug = AppSettings.instance.isDebug
        }


        // 首页广告添加
        val flContainer: FrameLayout = view.findViewById(R.id.ot)
        // This unit id is used in release; when AppSettings reports a debug build, a different
        // unit id replaces it.
        var adId = "ca-app-pub-0000000000000000/0000000000"
        if (AppSettings.instance.isDebug) {
            adId = "ca-app-pub-3940256099942544/6300978111"
        }


        val enhanceInfo: EnhanceInfo? = ViewUtils.getConfigInfo()?.enhance
        // The banner shows only when the config's enhance section has isShowAdmob true and the GMS
        // check on the container's context passes; a missing config or enhance section means no
        // banner.
        val showAd = if (enhanceInfo?.isShowAdmob == true && ViewUtils.isGmsAvailable(flContainer.context)) 1 else 0
        if (showAd == 1) {
            // reuse a banner that is already inside the container
            var existingAdView: BaseAdView? = null
            // If several children are BaseAdView, the last one found is reused.
            for (index in 0 until flContainer.childCount) {
                val childAt = flContainer.getChildAt(index)
                if (childAt is BaseAdView) {
                    existingAdView = childAt
                }
            }

            val adView: BaseAdView = existingAdView ?: AdView(flContainer.context)
            val displayMetrics = flContainer.context.resources.displayMetrics
            val density = displayMetrics.density

            // When the window width reads 0, the display width in pixels is used instead.
            var maxWidth = DensityUtils.getWindowWidth(flContainer.context)
            if (maxWidth == 0F) {
                maxWidth = displayMetrics.widthPixels.toFloat()
            }
            // The adaptive size takes dp, so the pixels are divided by density: 1080 px at density
            // 3.0 gives 360 dp, truncated by toInt.
            val adWidth = (maxWidth / density).toInt()
            // A reused banner keeps its size and unit id: both can be set only once.
            if (existingAdView == null) {
                adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(flContainer.context, adWidth)
                adView.adUnitId = adId
            }

            // Full width, bottom-aligned, with a 6 dp bottom margin; these params are used only
            // when a new view is added.
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = DensityUtils.dp2px(6.0F)

            if (existingAdView == null) flContainer.addView(adView, params)
            // The listener and a fresh request are set each time the view is created, so a reused
            // banner also loads a new ad.
            adView.adListener = AdListenerImpl(adHolder)
            adView.loadAd(AdManagerAdRequest.Builder().build())

            adHolder.adView = adView
        }
    }

    /**
     * For a logged-in user, asks PilippinasService for "coupon_has", fetches AccountInfo and stops
     * the child's refresh indicator on every reply; a logged-out user only gets the refresh
     * stopped.
     */
    fun refreshAccountInfo() {
        if (UserSession.isLogin()) {

            try {
                LoanApplication.getContext().run {
                    val intent = Intent(this, PilippinasService::class.java)
                    intent.putExtra("key_flag", "coupon_has")
                    startService(intent)
                }
            } catch (e: Exception) {
                val message = "error = $e"
                val isDebug = AppSettings.instance.isDebug
            }


            ViewUtils.request(
                    RequestBuilder.buildResponseRequest(
                            AccountInfo::class.java,
                            AccountInfoRequest(viewModel.repository)
                    ),
                    this
            ) { response ->
                stopRefresh()
                if (response?.isSuccess() == true) {
                    response.data?.let { userInfo ->
                        val newStatus = userInfo.user_order_classify
                        // Any status other than 9, the one that shows OrderRepayFragment, clears
                        // the stored order_id.
                        if (newStatus != 9) {
                            SharedPrefs.putString("order_id", "")
                        }
                        // Read before setUserInfo replaces the cached info; read afterwards, it
                        // would always be equal.
                        val sameStatus = UserSession.getUserInfo().user_order_classify == newStatus
                        UserSession.setUserInfo(userInfo)

                        EventBus.get(AppEvent::class.java).setValue(AppEvent("notify"))
                        EventBus.get(AppEvent::class.java).setValue(AppEvent("account_info_update"))
                        // The skip happens only when all of these hold: the cached-status page was
                        // just shown, the status is unchanged, the current page is not
                        // RefusedFragment, and the status is not 1. Example: cached 9 and reply 9
                        // skips and clears the flag; cached 2 and reply 4 switches to
                        // ConfirmLoanFragment and leaves the flag set.
                        if (needsStatusSwitch && sameStatus && (currentFragmentTag != RefusedFragment::class.java.simpleName) && newStatus != 1) {
                            needsStatusSwitch = false
                        } else {
                            switchStatusFragment(newStatus)
                        }
                    }
                } else if (response?.errorCode == 400114) {
                    EventBus.get(AppEvent::class.java).setValue(AppEvent("logOut"))
                } else {
                    response?.showErrorMsg()
                }
            }
        } else {
            stopRefresh()
        }
    }

    /**
     * Stops the refresh indicator of the current child page, found by tag or by container id; only
     * a BaseHomeFragment child is affected.
     */
    fun stopRefresh() {
        val fragment = childFragmentManager.findFragmentByTag(currentFragmentTag)
                ?: childFragmentManager.findFragmentById(R.id.ow)
        if (fragment is BaseFragment) {
            if (fragment is BaseHomeFragment) {
                fragment.stopRefresh()
            }
        }
    }

    /**
     * Shows the page for the status UserSession already holds, before fresh data arrives, and
     * marks that the next reply may skip switching.
     */
    private fun refreshOrderStatus() {
        needsStatusSwitch = true
        switchStatusFragment(UserSession.getUserInfo().user_order_classify)
    }

    /**
     * Skips the request when UserSession already holds a server time that ViewUtils.isValid
     * accepts; otherwise the reply is passed to ResultHandler.INSTANCE.
     */
    private fun fetchServerTime() {
        val repository = viewModel.repository
        if (ViewUtils.isValid(UserSession.getServerTime())) {
            return
        }
        val request = RequestBuilder.buildRequest(ResultServerTime::class.java, ServerTimeRequest(repository))
        ViewUtils.execute(request, ResultHandler.INSTANCE)
    }

    /**
     * Builds a new child page on every call from a user_order_classify value; 6 and any other
     * unlisted value fall back to createStatusFragment, as 0 does.
     */
    fun switchStatusFragment(status: Int) {
        // a review page showing its NIP dialog stays, so what is typed in the dialog is kept
        if (status == 1 && (childFragmentManager.findFragmentById(R.id.ow) as? ReviewNewFragment)?.mCreditNipFragment?.isAdded == true) return
        val fragment: BaseHomeFragment = when (status) {
            0 -> createStatusFragment()
            1 -> {
                if (UserSession.isRepeatUser()) {
                    Fragment.instantiate(supportContext, RepeatReviewFragment::class.java.name, null) as RepeatReviewFragment
                } else {
                    val fakeConfirmInfo = UserSession.getUserInfo().fake_disburse
                    // For a non-repeat user under review, fake_disburse decides the page:
                    // is_show_page first, then a positive count_down, otherwise ReviewNewFragment.
                    if (fakeConfirmInfo?.is_show_page == true) {
                        Fragment.instantiate(supportContext, HomeWebviewFragment::class.java.name, null) as HomeWebviewFragment
                    } else if (fakeConfirmInfo != null && fakeConfirmInfo.count_down > 0L) {
                        // a fake disbursement counting down (count_down seconds): its page until the deadline
                        SharedPrefs.putLong("fake_confirm_countdown_time", System.currentTimeMillis() + fakeConfirmInfo.count_down * 1000L)
                        // The stored deadline is absolute: count_down 90 stores the current time
                        // plus 90000 ms under "fake_confirm_countdown_time".
                        Fragment.instantiate(supportContext, FakeConfirmLoanFragment::class.java.name, null) as FakeConfirmLoanFragment
                    } else {
                        Fragment.instantiate(supportContext, ReviewNewFragment::class.java.name, null) as ReviewNewFragment
                    }
                }
            }
            2 -> Fragment.instantiate(supportContext, WaitReviewFragment::class.java.name, null) as WaitReviewFragment
            // a refused user the backend offers the RFC and credit re-application (is_show_credit_enhancement) gets its page
            3 -> if (UserSession.getUserInfo().isShowRfcNip) Fragment.instantiate(supportContext, RefusedCreditFragment::class.java.name, null) as RefusedCreditFragment
                 else Fragment.instantiate(supportContext, RefusedFragment::class.java.name, null) as RefusedFragment
            4 -> Fragment.instantiate(supportContext, ConfirmLoanFragment::class.java.name, null) as ConfirmLoanFragment
            5 -> Fragment.instantiate(supportContext, LoanOnlineFragment::class.java.name, null) as LoanOnlineFragment
            7 -> Fragment.instantiate(supportContext, BlackListFragment::class.java.name, null) as BlackListFragment
            8 -> Fragment.instantiate(supportContext, LoanFailedFragment::class.java.name, null) as LoanFailedFragment
            9 -> Fragment.instantiate(supportContext, OrderRepayFragment::class.java.name, null) as OrderRepayFragment
            else -> {
                createStatusFragment()
            }
        }
        // Nothing is shown if this fragment is detached or not added; see showChildFragment.
        showChildFragment(fragment)
    }

    /**
     * create normal home fragment
     */
    private fun createNormalHomeFragment()
            : HomeNormalFragment =
            Fragment.instantiate(supportContext, HomeNormalFragment::class.java.name, null) as HomeNormalFragment

    /**
     * Logged-in repeat users get a repeat-loan page, chosen by the config flag
     * isNewRepeatLoanStyle. Other logged-in users get a first-loan page, chosen by the remote
     * config key "first_loan_front_page", whose default is "result_normal". Everyone else gets
     * HomeNormalFragment.
     */
    private fun createStatusFragment(): BaseHomeFragment {
        val fragment = when {
            UserSession.isLogin() -> {
                if (UserSession.isRepeatUser()) {

                    val configInfo = ViewUtils.getConfigInfo()
                    if (configInfo?.isNewRepeatLoanStyle == true) {
                        Fragment.instantiate(supportContext, HomeRepeatLoanFragment::class.java.name, null) as HomeRepeatLoanFragment
                    } else {
                        Fragment.instantiate(supportContext, RepeatLoanFragment::class.java.name, null) as RepeatLoanFragment
                    }
                } else {

                    val remoteConfig: RemoteConfig = RemoteConfigHolder.instance
                    val abTestValue = remoteConfig.getString("first_loan_front_page", "result_normal")
                    // Any variant other than "result_normal" records its vid in the shared
                    // AbTestStore map, which is loaded from the cached JSON on first use; the
                    // normal variant removes the key instead. A missing vid or an error reading
                    // the config JSON leaves the map unchanged.
                    if (abTestValue != "result_normal") {
                        val vid: String? = try {
                            remoteConfig.getConfigJson().optJSONObject("first_loan_front_page")?.optString("vid", null)
                        } catch (e: Exception) {
                            null
                        }
                        if (vid != null) {
                            val map = AbTestStore.vidMap
                                    ?: GsonUtils.fromJson(cacheMap, HashMap::class.java) as? HashMap<String, String>
                                    ?: HashMap()
                            AbTestStore.vidMap = map
                            map["first_loan_front_page"] = vid
                        }
                    } else {
                        val map = AbTestStore.vidMap
                                ?: GsonUtils.fromJson(cacheMap, HashMap::class.java) as? HashMap<String, String>
                                ?: HashMap()
                        AbTestStore.vidMap = map
                        map.remove("first_loan_front_page")
                    }
                    // The whole map is written back as JSON on each call; if serialization throws,
                    // null is stored.
                    AbTestStore.vidMap?.also {
                        val json = try {
                            GsonBuilder().create().toJson(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        cacheMap = json
                    }


                    // Only "test_B" gets FirstLoanPlanBFragment; any other value, including
                    // unknown variants, gets FirstLoanFragment.
                    if (abTestValue == "test_B") {
                        Fragment.instantiate(supportContext, FirstLoanPlanBFragment::class.java.name, null) as FirstLoanPlanBFragment
                    } else {
                        Fragment.instantiate(supportContext, FirstLoanFragment::class.java.name, null) as FirstLoanFragment
                    }
                }
            }
            else -> {
                createNormalHomeFragment()
            }
        }
        return fragment
    }

    /**
     * Switches only while this fragment is attached and added; otherwise the new page is dropped
     * and currentFragmentTag keeps its old value.
     */
    private fun showChildFragment(fragment: BaseHomeFragment) {
        if (!isDetached && isAdded) {
            currentFragmentTag = FragmentSwitcher.switchFragment(childFragmentManager, R.id.ow, fragment, currentFragmentTag)
        }
    }

    /**
     * JSON of the vid map, kept in BooleanPrefs under "abtest_vid"; every read and write goes
     * straight to prefs, with no in-memory copy.
     */
    private var cacheMap: String?
        get() {
            return BooleanPrefs.getString("abtest_vid", null)
        }
        set(value) {
            BooleanPrefs.putString("abtest_vid", value)
        }
}
