/*
 * Provides a shared base for loan home fragments. It lazily gets banner, floating, lottery, notice
 * and loan view models from one factory. In onViewCreated it wires their LiveData to observer
 * classes built with this fragment. Coupons flow from the loan view model's coupon list and error
 * codes through the coupon manager into a result stream. A lottery entry request runs on view
 * creation only for logged-in users, and only once a stored next-request time has passed.
 */
package com.zalbetor.credit.module.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zalbetor.credit.module.recommend.BannerViewModel
import app.credit.core.feature.coupon.CouponManager
import app.core.base.ui.floating.FloatingViewModel
import app.loan.core.feature.home.AccountObserver
import app.loan.core.feature.home.BannerObserver
import app.loan.core.feature.home.CouponResultObserver
import app.loan.core.feature.home.FloatingObserver
import app.loan.core.feature.home.LotteryObserver
import app.loan.core.feature.home.NoticeObserver
import app.loan.core.feature.home.PushObserver
import app.loan.core.feature.home.StageObserver
import app.credit.ui.loan.handle.model.LoanHandleInfo
import app.loan.core.feature.home.notice.NoticeViewModel
import app.loan.core.feature.lottery.LotteryCallback
import app.loan.core.feature.lottery.LotteryRequest
import app.loan.core.feature.lottery.LotteryViewModel
import com.zalbetor.credit.net.RequestBuilder
import app.loan.core.ui.dialog.DialogCallback
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils
import app.common.base.prefs.SharedPrefs
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.bean.rspbean.EntryLotteryInfo
import com.zalbetor.credit.bean.rspbean.LotteryLayout
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.dialog.ActivitiesDialog
import com.zalbetor.credit.module.home.first.FirstLoanViewModel

abstract class BaseLoanFragment : BaseHomeFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The JVM getter is renamed so it doesn't clash with the explicit getViewModel below. The
     * application context is assigned once, on first access.
     */
    @get:JvmName("viewModelValue")
    val viewModel: FirstLoanViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FirstLoanViewModel::class.java)
            .apply { context = requireContext().applicationContext }
    }

    /**
     * All view models use this fragment as owner and share the same factory, so repeated lookups
     * within the fragment return the same instance.
     */
    private val bannerViewModel: BannerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BannerViewModel::class.java)
    }

    private val floatingViewModel: FloatingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FloatingViewModel::class.java)
    }

    private val lotteryViewModel: LotteryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LotteryViewModel::class.java)
    }
    @get:JvmName("noticeViewModelValue")
    val noticeViewModel: NoticeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NoticeViewModel::class.java)
    }

    /**
     * The getter is renamed for the same reason as viewModel. Because it is a var, the bindings in
     * onViewCreated attach to whichever instance is set at that time.
     */
    @get:JvmName("couponManagerValue")
    var mCouponManager: CouponManager = CouponManager()

    // The view models and the coupon manager under their getters too, and the page's push and
    // package info (initData, initPageData)
    fun getViewModel(): FirstLoanViewModel = viewModel
    fun getNoticeViewModel(): NoticeViewModel = noticeViewModel
    fun getMCouponManager(): CouponManager = mCouponManager
    fun initData() = viewModel.loadPushAndPackage()
    fun initPageData() = initData()
    @JvmField
    var loadingFlag = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered anew each time the view is recreated.
        ViewUtils.observe(bannerViewModel.bannerLiveData, this.viewLifecycleOwner, BannerObserver(this))
        ViewUtils.observe(floatingViewModel.floatingLiveData, this.viewLifecycleOwner, FloatingObserver(this))


        // 监听优惠券变化
        mCouponManager.bindAvailCoupons(viewModel.couponListData)
        // 监听优惠券错误码
        mCouponManager.bindErrors(viewModel.errorCodeLiveData)
        ViewUtils.observe(mCouponManager.couponResultLiveData, this.viewLifecycleOwner, CouponResultObserver(this))

        // Unlike the neighbouring lines, this registers through LiveData.observe directly rather
        // than ViewUtils.observe.
        viewModel.accountInfoData.observe(this.viewLifecycleOwner, AccountObserver(this))
        ViewUtils.observe(viewModel.pushAndPackageInfo, this.viewLifecycleOwner, PushObserver(this))
        ViewUtils.observe(noticeViewModel.noticeLiveData, this.viewLifecycleOwner, NoticeObserver(this))
        ViewUtils.observe(viewModel.stageAndFlagData, this.viewLifecycleOwner, StageObserver(this))

        ViewUtils.observe(lotteryViewModel.lotteryLiveData, this.viewLifecycleOwner, LotteryObserver(this))
        // New users get position "2" and everyone else "1". The same split picks the float type in
        // getBannerAndFloating.
        val position = if (UserSession.isNewUser()) "2" else "1"
        if (UserSession.isLoggedIn()) {
            if (position != "") {
                // 未到缓存的下次请求时间则不请求
                val nextTime = SharedPrefs.getLong(lotteryViewModel.keyPrefix + "-" + position, 0L)
                if (System.currentTimeMillis() < nextTime) {
                    return
                }
            }
            val data = RequestBuilder.create(
                EntryLotteryInfo::class.java,
                LotteryRequest("", position, lotteryViewModel.repository)
            )
            // The result is posted to lotteryLiveData, which LotteryObserver was registered on
            // above.
            lotteryViewModel.request(lotteryViewModel.lotteryLiveData, data, LotteryCallback(position, lotteryViewModel))
        }
    }

    /**
     * This reloads banners, floats and push/package data but not account info. Account info is
     * refreshed only by pull-to-refresh.
     */
    override fun onRefresh() {
        // 轮播图
        getBannerAndFloating()

        // 监听push及套餐
        viewModel.loadPushAndPackage()
    }

    override fun onPullToRefresh() {
        // 账户额度
        refreshAccountInfo()
    }

    abstract fun dealCouponResult(it: List<CouponActiveInfo>?)
    abstract fun dealNoticeResult(it: NoticeInfo?)
    abstract fun dealBanner(it: BaseResponse<DataBannerList>?)
    abstract fun dealFloatResult(it: BaseResponse<ResponseActivities>?)
    abstract fun dealShowPush()
    abstract fun dealCreateOrderResult(it: BaseResponse<AccountInfo>?)
    abstract fun onSubmit()
    abstract fun setLoanInfo(loanInfo: LoanHandleInfo, useCache: Boolean = false)

    /**
     * Does nothing when the layout is null or there is no base activity. A click on the dialog
     * submits only when the clicked item's sub type is create-order.
     */
    open fun showActivitiesDialog(layout: LotteryLayout?) {
        if (layout != null) {
            val dialog = ActivitiesDialog(layout).setOnClickListener {
                if (it.subTypeIsCreateOrder()) {
                    onSubmit()
                }
            }
            baseActivity?.let {
                ViewUtils.dialog(it, DialogCallback(this, dialog))
            }
        }
    }

    open fun getBannerAndFloating() {
        // Banners always load with 0. Floats load with 2 for new users and 1 otherwise, the same
        // rule as the lottery position.
        bannerViewModel.loadBanners(0)
        floatingViewModel.loadFloats(if (UserSession.isNewUser()) 2 else 1)
    }
}
