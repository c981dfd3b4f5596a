/*
 * Drives the account tab: each time the page becomes visible it restyles the status bar and
 * refreshes badges, the masked mobile number, bind status, the diversion request and banners. Its
 * menu rows open web pages, native screens or a customer-service dialog. Results from
 * MineViewModel, DiversionViewModel and BannerViewModel come back through LiveData observers
 * registered in onViewCreated. The isFirstShow flag is shared between onFragmentVisibilityChanged
 * and refreshBannerVisibility, so banner requests are held back until the first visible pass sets
 * it to false.
 */
package com.zalbetor.credit.module.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.zalbetor.credit.base.BaseDotFragment
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.contact.LiveChatHelper
import com.zalbetor.credit.contact.PhoneHelper
import com.zalbetor.credit.dialog.LiveChatClickListener
import com.zalbetor.credit.dialog.PhoneClickListener
import com.zalbetor.credit.dialog.ServiceDialog
import com.zalbetor.credit.manager.H5UrlManager
import com.zalbetor.credit.manager.Navigator
import com.zalbetor.credit.module.additional.AdditionalCreditActivity
import com.zalbetor.credit.module.bind.viewmodel.MineViewModel
import com.zalbetor.credit.module.coupon.InfoRequest
import com.zalbetor.credit.module.coupon.InfoViewModel
import com.zalbetor.credit.module.coupon.ResultCallback
import com.zalbetor.credit.module.diversion.DiversionCallback
import com.zalbetor.credit.module.diversion.DiversionRequest
import com.zalbetor.credit.module.diversion.DiversionViewModel
import com.zalbetor.credit.module.loan.LoanTracker
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity
import com.zalbetor.credit.module.recommend.BannerViewModel
import com.zalbetor.credit.module.sign.SignRewardActivity
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.net.RequestBuilder
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.convertHidePhone
import com.zalbetor.credit.util.executeRequest
import com.zalbetor.credit.util.getConfigInfo
import com.zalbetor.credit.util.getServiceTel
import com.zalbetor.credit.util.launchActivity
import com.zalbetor.credit.util.observeLiveData
import com.zalbetor.credit.util.setOnDoubleClickListener
import com.zalbetor.credit.util.setSingleClickListener
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import app.common.base.prefs.SharedPrefs as SharedPrefUtil
import app.widget.util.DensityUtils as DensityUtil

import kotlinx.android.synthetic.main.fragment_mine_main.*

/**
 * Description: 账户主页面
 */
class MineMainFragment : BaseDotFragment(), View.OnClickListener {

    // These codes are handed to BaseDotFragment as this page's tracking events; the back event is
    // returned as an empty string.
    override fun getEntryEvent() = "1026-1"

    override fun getStayEvent() = "1026-2"

    override fun getBackEvent() = ""

    override fun getPageNumber() = "1026"

    // Each view model is created on first access, scoped to this fragment, through the shared
    // viewModelFactory; later accesses reuse the same instance.
    private val mineViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MineViewModel::class.java)
    }

    private val couponViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(InfoViewModel::class.java)
    }

    private val diversionViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DiversionViewModel::class.java)
    }

    private val recommendViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BannerViewModel::class.java)
    }

    // This gates banner loading in refreshBannerVisibility. While true, banners stay hidden; the
    // first show clears it.
    var isFirstShow = true

    // The same list goes to the banner view and to BannerClickListener, so a click position maps
    // to the item that was drawn.
    fun addBanner(list: ArrayList<Any>) {
        mine_rec_banner.initBannerImageView(list, BannerClickListener(this, list))
    }

    fun refreshBindStatus(finishAll: Boolean) {
    }

    // Banners are requested only when the user is logged in and the page has already been shown;
    // new users request 12 and other users 11. In every other case the banner view is hidden, and
    // nothing here makes it visible again.
    fun refreshBannerVisibility() {
        if (UserSession.isLoggedIn() && !isFirstShow) {
            if (UserSession.isLoggedIn()) {
                recommendViewModel.loadBanners(if (UserSession.isNewUser()) 12 else 11)
            }
        } else {
            mine_rec_banner?.visibility = View.GONE
        }
    }

    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine_main, container, false)
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // All refresh work runs only on becoming visible; hiding the page only reaches the base
        // class.
        if (visible) {
            //修改状态栏的颜色
            val statusBarColor =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) R.color.status_bar_light_color else R.color.index_status_bar_color
            activity?.run {
                val sdkInt = Build.VERSION.SDK_INT
                val activityWindow = window
                // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
                // or the window ignores the statusBarColor set below.
                activityWindow.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                val uiFlags = if (sdkInt >= Build.VERSION_CODES.M) {
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activityWindow.decorView.systemUiVisibility = uiFlags
                activityWindow.statusBarColor = ContextCompat.getColor(this, statusBarColor)
            }
            // Both badges are read again on every show, so a flag changed elsewhere, such as
            // has_new_coupon cleared in onClick, takes effect the next time the page appears.
            mine_coupon.visibility =
                if (SharedPrefUtil.getBoolean("has_new_coupon", false)) View.VISIBLE else View.GONE
            mine_red_dot?.visibility =
                if (UserSession.hasUnread()) View.VISIBLE else View.GONE
            //手机号脱敏显示
            account_user_mobile.text = convertHidePhone(UserSession.getMobile(), 3, 4)
            // A missing timestamp reads as 0, so the first check always counts as expired and
            // triggers a request.
            val lastRequestTime: Long = SharedPrefUtil.getLong("status_request_time", 0L)
            val currentTime = System.currentTimeMillis()
            //3天之内不再请求
            val cacheExpired = (currentTime - lastRequestTime) > (3 * 24 * 60 * 60 * 1000)
            if (!cacheExpired) {
                //取缓存
                BindStatusInfo.getStatusInfo()?.finish_all_enhance?.let { refreshBindStatus(it) }
            } else {
                mineViewModel.checkBindStatus(mineViewModel.bindStatusLiveData)
            }
            // A null config hides the recruit entry, the same as a false flag.
            mine_recruit?.visibility = if (getConfigInfo()?.recruit == true) View.VISIBLE else View.GONE

            // The view model is reset before each request, and type 15 is sent. The outcome
            // arrives through diversionResult, which DiversionObserver watches.
            diversionViewModel.run {
                reset()
                val diversionInfoLiveData = diversionResult
                requestDiversion(
                    diversionInfoLiveData,
                    RequestBuilder.create(DiversionInfo::class.java, DiversionRequest(15, repository)),
                    DiversionCallback(this)
                )
            }

            // The page has now been shown once, so banners may load. They are reloaded on each
            // show only while the banner view is hidden.
            isFirstShow = false
            // This reloads banners only while they are hidden, so banners already on screen are
            // not fetched again on each show.
            if (!mine_rec_banner.isVisible && UserSession.isLoggedIn()) {
                refreshBannerVisibility()
            }
        }
    }

    // The spacer height is the system status_bar_height minus 1dp, clamped at 0. Example: 72 px
    // with 1dp = 3 px gives 69 px.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //状态栏高度占位
        review_space.run {
            val params = layoutParams
            if (params != null) {
                val resources = context.resources
                val id = resources.getIdentifier("status_bar_height", "dimen", "android")
                var height = resources.getDimensionPixelSize(id)
                height -= DensityUtil.dp2px(1.0f)
                if (height < 0) height = 0
                params.height = height
                layoutParams = params
            }
        }

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not touch synthetic views from a discarded layout.
        observeLiveData(mineViewModel.checkBindStatusResult, viewLifecycleOwner, BindStatusObserver(this))
        observeLiveData(diversionViewModel.diversionResult, viewLifecycleOwner, DiversionObserver(this))
        observeLiveData(recommendViewModel.bannerData, viewLifecycleOwner, BannerObserver(this))

        mine_tv_profile.setSingleClickListener(this)
        mine_tv_history.setSingleClickListener(this)
        mine_tv_sign.setSingleClickListener(this)
        mine_ail_about.setSingleClickListener(this)
        // Views accessed with ?. are null-safe, so registration still works if the layout does not
        // have them.
        ll_customer?.setSingleClickListener(this)
        rl_message?.setSingleClickListener(this)
        mine_ail_help.setSingleClickListener(this)
        mine_ail_additional?.setSingleClickListener(this)
        mine_recruit?.setSingleClickListener(this)
        mine_tv_coupon?.setSingleClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // The new-coupon flag is cleared first, so the badge is gone on the next show. The
            // request is then sent with ResultCallback without waiting for it, and the coupon page
            // opens straight away.
            R.id.mine_tv_coupon -> {
                //优惠券页面
                couponViewModel.run {
                    SharedPrefUtil.put("has_new_coupon", false)
                    executeRequest(
                        RequestBuilder.create(ResultServerTime::class.java, InfoRequest(repository)),
                        ResultCallback
                    )
                }
                // Every web entry passes the same four extras; only the recruit page below sets
                // show_title to true.
                val context = supportContext
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", H5UrlManager.COUPON_URL)
                intent.putExtra("show_title", false)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                launchActivity(context, WebViewActivity::class.java, intent)
            }
            R.id.mine_ail_about -> {
                // Each dot code matches the entry it tracks; coupon, recruit, message and sign
                // entries send no dot here.
                dot("1026-7")
                val context = supportContext
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", H5UrlManager.ABOUT_URL)
                intent.putExtra("show_title", false)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                launchActivity(context, WebViewActivity::class.java, intent)
            }
            R.id.mine_ail_help -> {
                dot("1026-6")
                val context = supportContext
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", H5UrlManager.HELP_URL)
                intent.putExtra("show_title", false)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                launchActivity(context, WebViewActivity::class.java, intent)
            }
            R.id.mine_recruit -> {
                val context = supportContext
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", H5UrlManager.RECRUIT_URL)
                intent.putExtra("show_title", true)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                launchActivity(context, WebViewActivity::class.java, intent)
            }
            R.id.rl_message -> {
                val context = supportContext
                val intent = Intent(context, MessageCenterActivity::class.java)
                intent.putExtra(MessageCenterActivity.TAG_FROM, MessageCenterActivity.TAG_FROM_NORMAL)
                launchActivity(context, MessageCenterActivity::class.java, intent)
            }

            R.id.mine_tv_history -> {
                dot("1026-5")
                Navigator.openLoanHistory(supportContext)
            }
            R.id.ll_customer -> {
                //客服弹框
                val activity = baseActivity
                // The mobile is read before the null check, but when baseActivity is null nothing
                // opens and the method returns.
                val phone = UserSession.getMobile()
                if (activity == null) return

                val dialog = ServiceDialog(activity)

                val config = getConfigInfo()
                // The live-chat row is shown only when the config flag is exactly true; a missing
                // config hides it.
                dialog.findViewById<LinearLayout>(R.id.ll_live_chat)?.visibility =
                    if (config?.is_live_chat == true) View.VISIBLE else View.GONE

                //客服电话
                val tel = getServiceTel()
                // The !! assumes the dialog layout always has tv_tel, and it throws if that view
                // is absent.
                dialog.findViewById<TextView>(R.id.tv_tel)!!.text = tel

                val chatHelper = LiveChatHelper(activity, phone)
                // Both contact rows use setOnDoubleClickListener, and each listener receives the
                // dialog along with its helper.
                dialog.findViewById<LinearLayout>(R.id.ll_live_chat)?.setOnDoubleClickListener(
                    LiveChatClickListener(chatHelper, dialog)
                )

                //热线电话咨询
                val contactHelper = PhoneHelper(activity)
                dialog.findViewById<LinearLayout>(R.id.ll_phone)?.setOnDoubleClickListener(
                    PhoneClickListener(contactHelper, dialog)
                )
                dialog.show()
            }
            R.id.mine_ail_additional -> {
                dot("1026-11")
                launchActivity(supportContext, AdditionalCreditActivity::class.java)
            }
            R.id.mine_tv_profile -> {
                dot("1026-4")
                LoanTracker.onOpenProfile()
                // LoanTracker is notified before the profile screen is launched.
                launchActivity(supportContext, MyProfileActivity::class.java)
            }
            R.id.mine_tv_sign -> {
                // This is the only launch that passes an explicit null intent.
                launchActivity(supportContext, SignRewardActivity::class.java, null)
            }

        }
    }
}
