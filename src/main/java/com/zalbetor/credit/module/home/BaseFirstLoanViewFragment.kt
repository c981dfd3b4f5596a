/*
 * Abstract home screen for a first loan: it inflates the layout, fills a product-choice stub
 * chosen by the subclass, wires click and seekbar listeners, and starts loading home data, banners
 * and app events. Results come back through the deal* overrides, which show or hide the banner,
 * coupon, floating and notification views. Submitting runs from onSubmit through a permission
 * request (when logged in) to createOrder and the view model, and dealCreateOrderResult then hands
 * the account to the subclass's createOrderSuccess or refreshes. setLoanInfo copies amounts and
 * seekbar state from a LoanHandleInfo, and setTagPadding centres the tag text over a seekbar
 * position.
 */
package com.zalbetor.credit.module.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.module.sign.SignRewardActivity
import com.zalbetor.credit.module.webview.WebViewActivity
import com.zalbetor.credit.recyclebanner.RecyclerViewBannerNormal
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase
import com.zalbetor.credit.view.CouponLayout
import com.zalbetor.credit.view.MarqueeView
import com.zalbetor.credit.view.NotificationView
import com.zalbetor.credit.view.TextViewLine
import com.zalbetor.credit.view.ToolbarLayout
import com.zalbetor.credit.view.seekbar.LoanSeekBar
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import app.analytics.event.Analytics
import common.app.core.bus.EventBus
import lib.app.core.guide.GlobalAnimatorHolder
import lib.app.core.guide.GuideAnimationRunnable
import app.shared.core.module.event.AppEvent
import lib.app.core.module.home.GuideListener
import lib.app.core.module.home.SeekBarChangeListener
import lib.app.core.module.home.StatusObserver
import lib.app.core.module.home.TagLengthCallback
import app.credit.ui.loan.handle.model.LoanHandleInfo
import com.zalbetor.credit.module.loan.LoanTracker
import app.loan.support.permission.CameraPermission
import app.loan.support.permission.ContactsPermission
import core.loan.app.permission.PermissionChecker as PermissionHelper
import lib.app.core.permission.PermissionResultHandler
import app.loan.support.permission.PhonePermission
import app.loan.support.permission.StoragePermission
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.user.UserSession
import app.widget.util.DensityUtils
import app.common.kit.PermissionManager
import com.base.lib.prefs.BooleanPrefs
import app.common.base.prefs.SharedPrefs
import app.text.span.builder.SpanTextBuilder

abstract class BaseFirstLoanViewFragment : BaseLoanFragment(), View.OnClickListener {

    /**
     * Created in dealShowPush and kept as a field so the dismiss listener can remove this same
     * instance from the qd container.
     */
    @JvmField
    var notificationView: NotificationView? = null
    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * Registers an observer on viewModel.couponList tied to the view lifecycle; the observer body
     * is empty here, so subclasses override this to react to coupon changes.
     */
    open fun addCouponViewModel() {
        ViewUtils.observe(viewModel.couponList, viewLifecycleOwner) {
        }
    }

    /**
     * 填写资料进度状态 如果有，显示正在填写
     */
    open fun changeProcessHint() {
        // Any positive saved progress means filling in is under way and shows the qn hint; zero or
        // a missing key hides it. The lookups use !!, so this throws if the fragment currently has
        // no view.
        val completeProcess = SharedPrefs.getInt("key_fill_in_progress", 0)
        if (completeProcess > 0) {//有填写
            view?.findViewById<MarqueeView>(R.id.qn)!!.isSelected = true
            view?.findViewById<MarqueeView>(R.id.qn)!!.visibility = View.VISIBLE
        } else if (view?.findViewById<MarqueeView>(R.id.qn)!!.visibility != View.GONE) {
            view?.findViewById<MarqueeView>(R.id.qn)!!.visibility = View.GONE
        }
    }

    override fun contentView(): View {
        return View.inflate(supportContext, R.layout.du, null)
    }

    open fun createOrder() {
        // createOrder is also reached from the permission callback in onSubmit, so this guard
        // stops tracking and submitting once the view has been destroyed.
        if(isDestroyView){
            return
        }
        LoanTracker.trackOrder()
        viewModel.submitOrder()
    }

    override fun dealBanner(response: BaseResponse<DataBannerList>?) {
        // A success with a banner list fills the banner view; a banner failure hides it; any other
        // failure leaves the banner as it was.
        if (response?.isSuccess() == true) {
            response.data?.banners?.let {bannerList->
                view?.findViewById<RecyclerViewBannerNormal>(R.id.q8)!!.initBannerImageView(bannerList, object : RecyclerViewBannerBase.OnBannerClickListener {
                    override fun onBannerClick(pos: Int) {
                        // pos indexes the same list captured here, so clicks always map to the
                        // banners that were bound.
                        val banner = bannerList[pos]
                        // The banner id is appended to a fixed event code, so each banner is
                        // reported separately.
                        Analytics.reportEvent(pageNumber, "1051-13,${banner.banner_id}")
                        // A source_page of 3 opens SignRewardActivity without extras; every other
                        // value opens WebViewActivity with the banner's link_url and the extras
                        // below.
                        if (banner.source_page == 3){
                            ViewUtils.startActivity(supportContext, SignRewardActivity::class.java, null)
                        } else {
                            val linkUrl = banner.link_url
                            val intent = Intent(supportContext, WebViewActivity::class.java)
                            intent.putExtra("url", linkUrl)
                            intent.putExtra("show_title", true)
                            intent.putExtra("intercept_webview_back_key", false)
                            intent.putExtra("from", "normal")
                            ViewUtils.startActivity(supportContext, WebViewActivity::class.java, intent)
                        }
                    }
                })
            }
        } else if (response?.isBannerFailed() == true) {
            view?.findViewById<RecyclerViewBannerNormal>(R.id.q8)?.visibility = View.GONE
        }
    }

    override fun dealCouponResult(couponList: List<CouponActiveInfo>?) {
        //检查可否使用额度提额券
        val useCoupon = couponList?.firstOrNull {
            it.isIncreaseCoupon()
        }
        if (useCoupon != null){
            DensityUtils.visible(view?.findViewById<View>(R.id.qk)!!)
            DensityUtils.visible(view?.findViewById<View>(R.id.q1)!!)
        } else {
            DensityUtils.gone(view?.findViewById<View>(R.id.qk)!!)
            DensityUtils.gone(view?.findViewById<View>(R.id.q1)!!)
        }
        viewModel.updateCoupons(couponList)
    }

    override fun dealCreateOrderResult(response: BaseResponse<AccountInfo>?) {
        //提交产品成功
        if (response?.isSuccess() == true) {
            trackEvent("1008-6")
            // On success with data, the account goes to createOrderSuccess; on success with null
            // data, account info is refreshed instead, because the let block returns Unit and so
            // the elvis branch runs only when data is null.
            response.data?.let(this::createOrderSuccess) ?: onPullToRefresh()
        } else if (response?.errorCode == -1) {
            onPullToRefresh()
        } else {
            //处理创建订单的错误返回码
            response?.showErrorMsg()
            // An invalid coupon clears both the manager's selection and the view model's coupons,
            // so the next submit does not send it again.
            if (response?.isCouponInvalid() == true){
                mCouponManager.selectedCoupons.value = null
                viewModel.updateCoupons(null)
            }
        }
    }


    override fun dealFloatResult(response: BaseResponse<ResponseActivities>?) {
        response?.let {
            // Any non-null response is passed on, successful or not; the e0 container is looked up
            // with !! and must exist.
            ViewUtils.showFloatView(response, view?.findViewById<FrameLayout>(R.id.e0)!!)
        }
    }

    override fun dealNoticeResult(info: NoticeInfo?) {
    }

    override fun dealShowPush() {
        // A stored true for home_push_view skips the prompt; this method never writes that key
        // itself.
        if (SharedPrefs.getBoolean("home_push_view", false)) {
            return
        }
        notificationView = context?.let { NotificationView(it) }
        view?.findViewById<ConstraintLayout>(R.id.qd)?.addView(notificationView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        notificationView?.showNotificationView()
        // Dismissing removes the view from the same qd container it was added to.
        notificationView?.setDismissViewListener {
            view?.findViewById<ConstraintLayout>(R.id.qd)?.removeView(notificationView)
        }
    }

    /**
     * Every event code returned by these getters starts with the page number 1008.
     */
    override fun getBackEvent(): String {
        return "1008-2"
    }

    override fun getEntryEvent(): String {
        return "1008-1"
    }

    override fun getPageNumber(): String {
        return "1008"
    }

    override fun getStayEvent(): String {
        return "1008-3"
    }

    override fun getToolbar(): ToolbarLayout? {
        return view?.findViewById(R.id.qh)
    }

    //设置tag文本view的padding
    fun setTagPadding(x: Float) {
        // x is a horizontal position from the seekbar; the left padding is x minus half the
        // measured text width, so the text is centred on x. Example: x = 300 and a text width of
        // 80 gives padding 260. Without a view the width falls back to 0 and the padding equals x.
        val paint = view?.findViewById<TextView>(R.id.qo)?.paint
        val strWidth = paint?.measureText(view?.findViewById<TextView>(R.id.qo)?.text.toString())
                ?: 0f
        val paddingLeft = x - strWidth / 2
        view?.findViewById<TextView>(R.id.qo)?.run {
            setPadding(paddingLeft.toInt(), paddingTop, paddingRight, paddingBottom)
            postInvalidate()
        }
    }

    /**
     * Sets the toolbar's right icon and shows the notify dot only when UserSession reports one.
     */
    override fun notifyiconChange() {
        view?.findViewById<ToolbarLayout>(R.id.qh)?.run {
            setRightImage(R.drawable.d1)
            showNotifyPoint(UserSession.hasNotifyPoint())
        }
    }

    /**
     * qn and acr both submit but report different event codes; q_ opens the coupon picker for the
     * current loan amount.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.qn -> {
                trackEvent("1008-7")
                onSubmit()
            }
            R.id.acr -> {
                trackEvent("1008-5")
                onSubmit()
            }
            R.id.q_ -> {
                trackEvent("1008-8")
                baseActivity?.let {
                    val loanHandleInfo = viewModel.getHandleInfo()
                    mCouponManager.show(it, loanHandleInfo.amount)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Only a running shared animator has its listeners removed, is cancelled and is cleared
        // before the view goes away; a stopped one stays in the holder.
        if (GlobalAnimatorHolder.animator?.isRunning == true) {
            GlobalAnimatorHolder.animator?.removeAllUpdateListeners()
            GlobalAnimatorHolder.animator?.cancel()
            GlobalAnimatorHolder.animator = null
        }
        super.onDestroyView()
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // When hidden, the shared floating guide view is removed; when shown, the fill-in hint is
        // recomputed from saved progress.
        if (!visible) {
            GlobalAnimatorHolder.floatingView?.removeView()
        }
        if (visible) {
            changeProcessHint()
        }
    }

    /**
     * 下拉刷新
     */
    override fun onPullToRefresh() {
       // Pull-to-refresh reloads only account info, whereas onRefresh reloads home data with false
       // (onViewCreated passes true).
       refreshAccountInfo()
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.loadHomeData(false)
    }

    override fun onSubmit() {
        // A logged-in user is asked for storage, camera, contacts and phone permissions in a
        // single request, and createOrder runs from the handler's callback; a user who is not
        // logged in goes to createOrder directly.
        if (UserSession.isLoggedIn()) {
            baseActivity?.run {
                val permissions = arrayListOf(
                    StoragePermission(),
                    CameraPermission(),
                    ContactsPermission(),
                    PhonePermission()
                )
                val callback = PermissionResultHandler(this){
                    createOrder()
                }
                PermissionManager.requestPermissions("检测全部权限", PermissionHelper.PermissionRequestItem(permissions, callback))

            }
        } else {
            createOrder()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must be set on the stub before inflate, which replaces the stub with the
        // subclass's product layout.
        this.view?.findViewById<ViewStub>(R.id.ak8)!!.setLayoutResource(getChooseProductLayoutRes())
        this.view?.findViewById<ViewStub>(R.id.ak8)!!.inflate()
        // qg is given the system status bar height minus 1dp, clamped at 0, and only when it
        // already has layout params.
        val fView = this.view?.findViewById<View>(R.id.qg)!!
        val fLP = fView.layoutParams
        fView.takeIf {
            fLP != null
        }?.run {
            fLP?.height =
                fView.context.resources.getDimensionPixelSize(fView.context.resources.getIdentifier("status_bar_height", "dimen", "android")) - DensityUtils.dp2px(1f)
            fLP?.height = Math.max(fLP?.height ?: 0, 0)
            layoutParams = fLP
        }
        // The view model observes the fragment lifecycle and is bound before any listener or data
        // load below.
        lifecycle.addObserver(viewModel)
        bindViewModel(viewModel)
        // For a user who is not logged in, dialogs are stopped and the guide runs: the first time,
        // the flag is cleared and the animation is posted after 800 ms on the gesture view; later
        // times call the guide listener at once.
        if (!UserSession.isLoggedIn()) {
            baseActivity?.stopShowDialog()
            val gesture = this.view?.findViewById<View>(R.id.iq)
            val seekbar = this.view?.findViewById<LoanSeekBar>(R.id.a6q)
            val guideListener = GuideListener(this)
            if (BooleanPrefs.getBoolean("show_home_guide_anim", true) && !UserSession.isLoggedIn()) {
                // The flag is cleared before posting, so the animation is shown once even if the
                // view is destroyed before it runs.
                BooleanPrefs.setBoolean("show_home_guide_anim", false)
                gesture?.postDelayed(GuideAnimationRunnable(this, guideListener, gesture, seekbar), 800)
            } else {
                guideListener.run()
            }
        }
        this.view?.findViewById<MarqueeView>(R.id.qn)?.run {
            ViewUtils.setOnInternalClickListener(this, this@BaseFirstLoanViewFragment)
        }
        this.view?.findViewById<TextView>(R.id.acr)?.run {
            ViewUtils.setOnInternalClickListener(this, this@BaseFirstLoanViewFragment)
        }
        this.view?.findViewById<CouponLayout>(R.id.q_)?.run {
            ViewUtils.setOnInternalClickListener(this, this@BaseFirstLoanViewFragment)
            bind(mCouponManager)
        }
        this.view?.findViewById<LoanSeekBar>(R.id.a6q)?.setSeekbarChangeListener(SeekBarChangeListener(this))
        this.view?.findViewById<LoanSeekBar>(R.id.a6q)?.setTagLengthCallback(TagLengthCallback(this))
        // The drawable is read from the toolbar's own resources.
        getToolbar()?.let { it.setPointBackground(it.resources.getDrawable(R.drawable.hs)) }
        // The app name and the second string are placed into string ix and highlighted in colour
        // de.
        val appName = getString(R.string.b6)
        val s = getString(R.string.ko)
        this.view?.findViewById<TextView>(R.id.afh)?.run {
            text = SpanTextBuilder().run {
                setup(supportContext, R.string.ix, appName, s)
                highlight(appName, s)
                setColor(ContextCompat.getColor(supportContext, R.color.de))
                build()
            }
        }
        // setViewModel runs after binding and listener setup but before the coupon observer and
        // the first data loads.
        setViewModel()
        addCouponViewModel()
        viewModel.loadHomeData(true)
        getBannerAndFloating()
        // App events are handled by StatusObserver only while the view lifecycle is active.
        ViewUtils.observe(EventBus.getLiveData(AppEvent::class.java), viewLifecycleOwner, StatusObserver(this))
        initPageData()
        viewModel.requestHomeInfo()
    }

    /**
     * Subclasses set up their own view model observers here; it is called from onViewCreated.
     */
    abstract fun setViewModel()

    /**
     * Returns the layout resource that replaces the ak8 stub in onViewCreated.
     */
    abstract fun getChooseProductLayoutRes(): Int

    /**
     * 设置申请额度文本
     * @param amount Long 申请金额
     */
    open fun setLoanAmount(amount: Long) {
        //申请金额
        view?.findViewById<TextView>(R.id.ad6)?.run {
            // The amount is formatted from its decimal string form.
            text = ViewUtils.formatAmount(amount.toString())
        }
    }

    override fun setLoanInfo(loanHandleInfo: LoanHandleInfo, isResetProgressBar: Boolean) {
        // Nothing is updated when the product info is null.
        loanHandleInfo.productInfo?.let {
            // The limit value fills ad6, while qk shows the chosen amount.
            setLoanAmount(loanHandleInfo.limit.value)
            //中间显示的额度
            view?.findViewById<TextViewLine>(R.id.qk)?.text = ViewUtils.formatAmount(loanHandleInfo.amount.toString())
            //seekbar最小金额显示
            view?.findViewById<TextView>(R.id.qm)?.text = ViewUtils.formatAmount(it.min_amount.toString())
            //优惠额
            val preferentialQuota = it.quota_activity
            // A positive quota_activity shows the tag qo, the row vs, the expiry date and the
            // quota text in ql; zero or less hides them and puts the maximum amount in ql instead.
            if (preferentialQuota > 0) {
                view?.findViewById<TextView>(R.id.qo)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.vs)?.visibility = View.VISIBLE
                //优惠:到期时间
                view?.findViewById<TextView>(R.id.acs)?.text = DensityUtils.formatDate(it.expired_time, "dd/MM/yyyy")
                //提前设定TagText的内容，用于测量seekbar距离边缘的距离
                view?.findViewById<TextView>(R.id.qo)?.text = ViewUtils.formatAmount(it.max_amount.toString())
                //优惠额
                view?.findViewById<TextView>(R.id.ql)?.text = getString(R.string.jy, ViewUtils.formatAmount(preferentialQuota.toString()))
                //估算Text的长度
                view?.findViewById<LoanSeekBar>(R.id.a6q)?.let {
                    setTagPadding(it.getCurrentLength())
                }
            } else {
                view?.findViewById<TextView>(R.id.qo)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.vs)?.visibility = View.GONE
                //最大金额
                view?.findViewById<TextView>(R.id.ql)?.text = ViewUtils.formatAmount(it.max_amount.toString())
            }

            if (isResetProgressBar) {
                val maxProcess = loanHandleInfo.maxProcess
                val progress = loanHandleInfo.progress
                //seek bar
                val per = if (maxProcess == 0) 0f else loanHandleInfo.currentProcess.toFloat() / maxProcess
                view?.findViewById<LoanSeekBar>(R.id.a6q)?.setMaxProcess(maxProcess)
                view?.findViewById<LoanSeekBar>(R.id.a6q)?.setTagPercent(per)
                view?.findViewById<LoanSeekBar>(R.id.a6q)?.setProgress(progress)
                // At the last step the tag is hidden, otherwise shown; this overrides the
                // visibility set above only when the bar is reset.
                if (maxProcess == loanHandleInfo.currentProcess) {
                    view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.gone(it) }
                } else {
                    view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.visible(it) }
                }
            }
        }
    }

    override fun setStatusBarColor() {
        this.activity?.let {
            val window: Window = it.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Content is laid out under the status bar, which the qg view sized in onViewCreated
            // matches; the bar colour comes from aq.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = ContextCompat.getColor(it, R.color.aq)
        }
    }

    /**
     * Empty hook for subclasses, run when a seekbar drag ends.
     */
    open fun seekBarChangedEnd() {
    }

    /**
     * Called here only from dealCreateOrderResult, after a successful response with non-null data.
     */
    abstract fun createOrderSuccess(accountInfo: AccountInfo)

}
