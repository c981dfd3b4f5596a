/*
 * Drives a home screen for a returning borrower, from picking an amount to submitting the order.
 * The seek bar, the agreement checkbox, bus events and refreshes all ask the shared view model for
 * products, and the `BaseLoanFragment` hooks (`setLoanInfo`, `dealCouponResult`,
 * `dealCreateOrderResult` and the others) receive the answers. Coupon changes call
 * `loadRepayInfo`, which fills `loanViewModel.repayInfoData` from its cache or from the network.
 * `OrderInfoDisplayManager` turns loan info into a repayment detail that fills the detail rows,
 * the stage list and the charges dialog. Submitting needs the ticked agreement and four
 * permissions before `createOrder` runs.
 */
package com.zalbetor.credit.module.home.repeat

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.bean.IHomeFragmentJump
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BannerBean
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.CommonUserInfo
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.bean.rspbean.RspRepayInfo
import com.zalbetor.credit.module.home.BaseLoanFragment
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity
import com.zalbetor.credit.module.home.stage.repeat.RepeatLoanStageLayout
import com.zalbetor.credit.module.repeat.IdentityInfoActivity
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
import common.app.core.bus.EventBus
import shared.base.app.dialog.ErrorHintDialog
import shared.base.app.dialog.ProductDialog
import shared.base.app.dialog.SingleClickListener
import shared.base.app.feature.home.LiveEvent
import app.credit.ui.loan.handle.model.LoanHandleInfo
import shared.base.app.feature.home.loan.LoanViewModel
import app.credit.main.module.order.display.OrderInfoDisplayManager
import shared.base.app.feature.home.loan.RepayDetail
import shared.base.app.feature.home.loan.RepayInfoCallback
import shared.base.app.feature.home.loan.RepayRequest
import common.app.core.data.event.CouponEvent
import shared.base.app.feature.home.repeat.LoanAgreementSpanClick
import shared.base.app.feature.home.repeat.NotificationSpanClick
import com.zalbetor.credit.module.loan.LoanTracker
import app.credit.core.module.upload.SecondaryViewModel
import shared.base.app.helper.UploadHelper
import com.zalbetor.credit.net.RequestBuilder
import app.loan.support.permission.CameraPermission
import app.loan.support.permission.ContactsPermission
import lib.app.core.permission.PermissionHelper
import shared.base.app.permission.PermissionRequestItem
import lib.app.core.permission.PermissionResultHandler
import app.loan.support.permission.PhonePermission
import app.loan.support.permission.StoragePermission
import com.zalbetor.credit.user.UserSession
import shared.base.app.util.ViewUtils
import shared.stats.core.EventTracker
import app.common.kit.PermissionManager
import app.common.base.prefs.SharedPrefs
import app.widget.util.DensityUtils
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class HomeRepeatLoanFragment : BaseLoanFragment(), View.OnClickListener {
    /**
     * The page number prefixes every event id used below, including the ids passed to
     * `trackEvent`, the coupon manager's action id and the banner listener's id.
     */
    override fun getPageNumber(): String = "1051"
    override fun getEntryEvent(): String = "1051-1"
    override fun getStayEvent(): String = "1051-3"
    override fun getBackEvent(): String = "1051-2"

    /**
     * Scoped to this fragment through the base class factory; it owns `repayInfoData` and
     * `repayCache`, which `loadRepayInfo` reads and writes.
     */
    private val loanViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LoanViewModel::class.java)
    }

    /**
     * Used only to build `UploadHelper`, which keeps the chosen image URL and beneficiary that are
     * later passed to `ConfirmOrderFragment`.
     */
    private val mImageUploadViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SecondaryViewModel::class.java)
    }
    private val uploadHelper by lazy(LazyThreadSafetyMode.NONE) { UploadHelper(mImageUploadViewModel) }

    /**
     * Built on first need, either in `setStageList` or on a tap on the total amount, and then
     * reused, so the charges set by `setStageList` are the ones the dialog shows.
     */
    private var productDialog: ProductDialog? = null

    override fun contentView(): View = View.inflate(supportContext, R.layout.dw, null)

    /**
     * Re-requests products with the flag set to true and asks for notices again, so the marquee
     * and notice line update along with the amounts.
     */
    override fun onRefresh() {
        super.onRefresh()

        loadProductList(true)
        getNoticeViewModel().reqNotice(3)
    }

    /**
     * Pull-to-refresh only refreshes account info; the product list is reloaded by `onRefresh`,
     * not here.
     */
    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    /**
     * Resets the toolbar's right icon and shows its dot only while `UserSession` reports an unread
     * notice.
     */
    override fun notifyiconChange() {
        view?.findViewById<ToolbarLayout>(R.id.qh)?.setRightImage(R.drawable.d1)
        view?.findViewById<ToolbarLayout>(R.id.qh)?.showNotifyPoint(UserSession.hasUnreadNotice())
    }

    override fun getToolbar(): ToolbarLayout? = view?.findViewById(R.id.qh)
    /**
     * Turns the loan info bound in `onViewCreated` into the `repayDetailData` that drives the
     * detail and stage views.
     */
    var mOrderInfoDisplayManager: OrderInfoDisplayManager = OrderInfoDisplayManager()

    /**
     * Registers listeners and observers first and binds both view models before the product,
     * banner, coupon, home and notice requests near the end of this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(getViewModel())

        // The product chooser gets this fragment so it can report choices back to it.
        requireView().findViewById<ChooseProductLayout>(R.id.il).bind(this)

        bindViewModel(getViewModel())
        bindViewModel(loanViewModel)

        requireView().findViewById<MarqueeView>(R.id.qn)?.let { ViewUtils.setClickListener(it, this) }
        requireView().findViewById<View>(R.id.ue)?.let { ViewUtils.setClickListener(it, this) }
        requireView().findViewById<CouponLayout>(R.id.q_)?.let { ViewUtils.setClickListener(it, this) }
        // Coupon layout and coupon dialog share one coupon manager, so a coupon picked in the
        // dialog is reflected here.
        requireView().findViewById<CouponLayout>(R.id.q_)?.bind(getMCouponManager())
        ViewUtils.setClickListener(requireView().findViewById<View>(R.id.air), this)
        ViewUtils.setClickListener(requireView().findViewById<View>(R.id.qj), this)

        requireView().findViewById<FrameLayout>(R.id.ou)?.setOnClickListener(this)

        // While the thumb moves, each progress change requests products with false; releasing the
        // thumb sends one request with true.
        requireView().findViewById<LoanSeekBar>(R.id.a6q)
            ?.setSeekbarChangeListener(object : LoanSeekBar.SeekbarChangeListener {
                override fun onStopTracking() {
                    reqProductList(true)
                }

                override fun onProgressChanged(i: Int) {
                    reqProductList(false)
                }
            })

        getToolbar()?.setPointBackground(resources.getDrawable(R.drawable.hs, null))

        // Passes the negated state: ticking the agreement requests products with false, unticking
        // requests with true.
        requireView().findViewById<CheckBox>(R.id.gv).setOnCheckedChangeListener { _, checked ->
            getViewModel().reqProductList(!checked)
        }

        requireView().findViewById<LoanSeekBar>(R.id.a6q)
            ?.setTagLengthCallback(object : LoanSeekBar.TagPositionListener {
                // Centres the max-amount label over the tag position by using left padding: with a
                // tag at 300px and a text width of 80px, the padding becomes 300 - 40 = 260.
                override fun onLengthChanged(length: Float) {
                    if (requireView().findViewById<TextView>(R.id.qo) == null) {
                        return
                    }
                    val paint = requireView().findViewById<TextView>(R.id.qo)?.paint
                            ?: return
                    val textLength =
                        paint.measureText(requireView().findViewById<TextView>(R.id.qo)?.text.toString())
                    val left = length - textLength / 2

                    val maxAmountTv = requireView().findViewById<TextView>(R.id.qo)
                    maxAmountTv?.setPadding(
                        left.toInt(), maxAmountTv.paddingTop,
                        maxAmountTv.paddingRight, maxAmountTv.paddingBottom
                    )
                    maxAmountTv?.postInvalidate()
                }
            })

        // Tags coupon manager events with this page and its own action id.
        getMCouponManager().pageId = pageNumber
        getMCouponManager().actionId = "1051-9"

        // `LinkMovementMethod` is required for the `ClickableSpan`s added below to receive taps.
        requireView().findViewById<TextView>(R.id.aah).movementMethod =
            LinkMovementMethod.getInstance()
        val agreement = resources.getString(R.string.en)
        val sms = getString(R.string.sb)
        val builder = SpannableStringBuilder(
            getString(R.string.el, agreement, sms)
        )
        // A zero-width space is appended so that the text does not end on the last span's
        // characters.
        builder.append("\u200B")
        // Each span is placed by finding its text inside the formatted sentence, so the agreement
        // and SMS strings must appear in `R.string.el` exactly as they are formatted in.
        ViewUtils.addClickSpan(
            context = supportContext,
            builder = builder,
            text = agreement,
            listener = LoanAgreementSpanClick(this)
        )
        ViewUtils.addClickSpan(
            context = supportContext,
            builder = builder,
            text = sms,
            listener = NotificationSpanClick(this)
        )

        requireView().findViewById<TextView>(R.id.aah).text = builder
        // Sets the colour shown behind a span while it is pressed.
        requireView().findViewById<TextView>(R.id.aah).highlightColor =
            ContextCompat.getColor(supportContext, R.color.pb)

        // The coupon id is part of the repay request and of its cache key, so every coupon change
        // reloads the repayment info.
        ViewUtils.observe(getMCouponManager().couponData, viewLifecycleOwner) {
            loadRepayInfo()
        }

        // `loanInfoData` carries a pair; only its first element feeds the display manager.
        val loanInfo = Transformations.map(getViewModel().loanInfoData) { it.first }
        mOrderInfoDisplayManager.bindLoanInfo(loanInfo)
        ViewUtils.observe(mOrderInfoDisplayManager.repayDetailData, viewLifecycleOwner) {
            setRepaymentDetailInfo(it)
            setStageList(it)
        }

        // A null repayment info hides the detail, toggle and third rows together and opens the
        // error dialog, whose retry calls `loadRepayInfo` again.
        ViewUtils.observe(loanViewModel.repayInfoData, viewLifecycleOwner) {
            changeDetail(it != null)
            if (it == null) mErrorHintDialog.show()
        }

        loadProductList(true)
        getBannerAndFloating()

        // Any `LiveEvent` on the bus re-requests products with the flag set to true.
        ViewUtils.observe(EventBus.of(LiveEvent::class.java), viewLifecycleOwner) {
            reqProductList(true)
        }

        // A coupon event re-requests coupons; the list comes back through `dealCouponResult`,
        // which stores it and reloads the repayment info.
        EventBus.of(CouponEvent::class.java)
            .observe(viewLifecycleOwner, Observer { getViewModel().reqCoupons() })

        initData()
        getViewModel().reqHomeInfo()
        getNoticeViewModel().reqNotice(3)

        // The initial option label is `R.string.ey`, the same label `onClick` uses for any choice
        // other than 2.
        uploadHelper.bindOption(
            requireView().findViewById(R.id.qj),
            getString(R.string.ey)
        )
    }

    /**
     * Only when the page becomes visible: a stored `key_fill_in_progress` above `ZERO` (for
     * example 1) shows the marquee and hides the notice line; 0 or a missing key hides the
     * marquee.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (visible) {
            val fill = SharedPrefs.getInt("key_fill_in_progress", 0)
            if (fill > ZERO) {
                requireView().findViewById<MarqueeView>(R.id.qn).isSelected = true
                requireView().findViewById<MarqueeView>(R.id.qn).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.qf).visibility = View.GONE
            } else {
                if (requireView().findViewById<MarqueeView>(R.id.qn).visibility != View.GONE) {
                    requireView().findViewById<MarqueeView>(R.id.qn).visibility = View.GONE
                }
            }
        }
    }


    /**
     * Shows the notice line only when `info.info` is present, then flips it to the opposite of the
     * marquee's visibility so the two never show together.
     */
    override fun dealNoticeResult(info: NoticeInfo?) {
        requireView().findViewById<AppCompatTextView>(R.id.qf)?.visibility =
            if (info?.info != null) View.VISIBLE else View.GONE

        if (info != null && info.info != null) {
            info.info?.let { bean ->
                requireView().findViewById<View>(R.id.qn)
                    .run {
                        requireView().findViewById<View>(R.id.qf).visibility =
                            if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                requireView().findViewById<AppCompatTextView>(R.id.qf)
                    .run {
                        this.text = bean.title
                        isSelected = true
                    }
                // A single-click guard keeps a double tap from opening the notice detail twice;
                // the title, type, content and both times go as extras.
                ViewUtils.onSingleClick(requireView().findViewById<View>(R.id.qf)) {
                    context?.run {
                        val title = bean.title
                        val content = bean.content
                        val type = bean.type
                        val startTm = bean.start_tm
                        val endTm = bean.end_tm
                        val intent = Intent(this, NoticeDetailActivity::class.java)
                        intent.putExtra("title", title)
                        intent.putExtra("type", type)
                        intent.putExtra("content", content)
                        intent.putExtra("start_tm", startTm)
                        intent.putExtra("end_tm", endTm)
                        ViewUtils.startActivity(
                            this,
                            NoticeDetailActivity::class.java, intent
                        )
                    }
                }
            }
        }
    }

    /**
     * On success, a null account triggers a refresh. An account with identity info that is not
     * overdue shows the order's confirmation when the order waits for it (USER_ORDER_CONFIRM_LOAN),
     * else goes to UserSession through MainActivity. Any other account opens
     * IdentityInfoActivity.
     */
    override fun dealCreateOrderResult(response: BaseResponse<AccountInfo>?) {
        // The success path is tracked before anything else, so the event is recorded even when the
        // data turns out to be null.
        if (response != null && response.isSuccess()) {
            trackEvent("1051-6")
            // The data is cast to `CommonUserInfo`; when it is null, account info is refreshed
            // instead of navigating anywhere.
            val info = response.data as CommonUserInfo?
            if (info == null) {
                onPullToRefresh()
                return
            }

            val profile = info.account_profile
            // `!= true` treats a null overdue answer as not overdue, so only an explicit true
            // sends the user to `IdentityInfoActivity`.
            if (profile != null && profile.identity_info != null && profile.identity_info?.isOverdue() != true) {
                // The new order waits for the user's confirmation, with the payee chosen on this page.
                if (info.orderClassify == IHomeFragmentJump.USER_ORDER_CONFIRM_LOAN) {
                    // The confirmation sheet gets the uploaded image URL and the chosen
                    // beneficiary from `uploadHelper`, then returns before any session hand-off.
                    ConfirmOrderFragment().apply {
                        arguments = Bundle().apply {
                            putString(ConfirmOrderFragment.EXTRA_IMAGEID, uploadHelper.imageUrl)
                            putInt(ConfirmOrderFragment.EXTRA_BENEFICIARY, uploadHelper.beneficiary)
                        }
                    }.show(childFragmentManager, ConfirmOrderFragment::class.java.simpleName)
                    return
                }
                (currentActivity as MainActivity?)?.run {
                    UserSession.handleAccountInfo(this, info)
                }
            } else {
                supportContext.let {
                    ViewUtils.startActivity(
                        it,
                        IdentityInfoActivity::class.java, null
                    )
                }
            }
        } else {
            // On failure, the message is shown first. Error code -1 refreshes the account; an
            // invalid coupon clears the stored coupons and asks for new ones. A null response does
            // nothing.
            response?.showErrorMsg()
            if (response != null && response.errorCode == -1) {
                onPullToRefresh()
            } else if (response != null && response.isCouponInvalid()) {
                getViewModel().setCoupons(null)
                getViewModel().reqCoupons()
            }
        }
    }

    /**
     * The detail rows, their toggle and the third view are always shown or hidden as one group.
     */
    private fun changeDetail(show: Boolean) {
        DensityUtils.show(requireView().findViewById<View>(R.id.it), show)
        DensityUtils.show(requireView().findViewById<View>(R.id.ou), show)
        DensityUtils.show(requireView().findViewById<View>(R.id.e9), show)
    }

    /**
     * Skipped once the view is destroyed, because permission callbacks can arrive after the view
     * has gone; tracking is recorded before the request.
     */
    private fun createOrder() {
        if (!isDestroyView) {
            LoanTracker.recordCreateOrder()
            getViewModel().createOrder()
        }
    }

    /**
     * Same as `loadProductList`; the flag goes straight to the view model.
     */
    private fun reqProductList(show: Boolean) {
        getViewModel().reqProductList(show)
    }

    /**
     * Re-applies the expanded state kept on the arrow's selected flag, so new data does not
     * collapse a detail panel the user opened.
     */
    private fun setRepaymentDetailInfo(detail: RepayDetail) {
        setDetailsExpanded(requireView().findViewById<AppCompatImageView>(R.id.bt).isSelected)
        view?.findViewById<TextView>(R.id.ain)?.text =
            ViewUtils.formatAmount(detail.totalRepayment.amount.toString())
        view?.findViewById<TextView>(R.id.aai)?.text =
            ViewUtils.formatAmount(detail.principal.amount.toString())
        view?.findViewById<TextView>(R.id.ac6)?.text =
            ViewUtils.formatAmount(detail.charges.interest.amount.toString())
        view?.findViewById<TextView>(R.id.aiy)?.text =
            ViewUtils.formatAmount(detail.charges.serviceFee.amount.toString())
        view?.findViewById<TextView>(R.id.abp)?.text = getString(R.string.gh, detail.term.toString())
        view?.findViewById<TextView>(R.id.ag5)?.text = detail.description
        // Savings show only when there is no overdue fee and the original total is above the
        // current one: original 120000 and current 100000 give 20000 through `R.string.q6`.
        if (detail.charges.overdueFee.originalAmount() > 0L) {
            DensityUtils.gone(requireView().findViewById<View>(R.id.afv))
            DensityUtils.gone(requireView().findViewById<View>(R.id.afu))
        } else {
            // amount saved compared with the original total
            val reduce = detail.totalRepayment.originalAmount() - detail.totalRepayment.amount
            if (reduce > 0L) {
                DensityUtils.visible(requireView().findViewById<View>(R.id.afv))
                DensityUtils.visible(requireView().findViewById<View>(R.id.afu))
                requireView().findViewById<TextView>(R.id.afu).text =
                    getString(R.string.q6, ViewUtils.formatAmount(reduce.toString()))
            } else {
                DensityUtils.gone(requireView().findViewById<View>(R.id.afv))
                DensityUtils.gone(requireView().findViewById<View>(R.id.afu))
            }
        }
    }

    /**
     * The first stage supplies the headline amount, 0 when there are no stages, and its date,
     * which may be null.
     */
    private fun setStageList(detail: RepayDetail) {
        view?.findViewById<TextView>(R.id.ag0)?.let { tv ->
            val firstStage = detail.stages?.firstOrNull()
            val amount = firstStage?.amount?.amount ?: 0L
            tv.text = getString(R.string.k0, ViewUtils.formatAmount(amount.toString()))
        }
        view?.findViewById<TextView>(R.id.age)?.let { tv ->
            val firstStage = detail.stages?.firstOrNull()
            tv.text = firstStage?.date
        }
        requireView().findViewById<TextView>(R.id.air).text =
            getString(R.string.k0, ViewUtils.formatAmount(detail.totalRepayment.amount.toString()))
        // The dialog is created here if needed, so its charges are current even before the user
        // opens it.
        if (productDialog == null) {
            productDialog = ProductDialog(supportContext, null)
        }
        productDialog?.setCharges(detail.charges)
        // The crossed-out original total appears only when an original amount above 0 exists.
        if (detail.totalRepayment.originalAmount() > 0L) {
            requireView().findViewById<TextViewLine>(R.id.aiq).text = getString(
                R.string.k0,
                ViewUtils.formatAmount(detail.totalRepayment.originalAmount().toString())
            )
            DensityUtils.visible(requireView().findViewById<View>(R.id.aiq))
        } else {
            DensityUtils.gone(requireView().findViewById<View>(R.id.aiq))
        }
        // With null stages, the stage layout keeps whatever list it had before.
        detail.stages?.let {
            requireView().findViewById<RepeatLoanStageLayout>(R.id.a3j).setStageList(it)
        }
    }

    /**
     * Builds the cache key from the current handle info. Product "p1", amount 5000 and coupon "c9"
     * give "p1&5000&c9&", whose empty last field matches the empty order id sent in
     * `RepayRequest`.
     */
    fun loadRepayInfo() {
        val handleInfo = getViewModel().getHandleInfo()
        val repayModel = loanViewModel
        val loan = handleInfo.loanAmount.toString()
        // Without a product, the id is empty, and the key and request still go out with it.
        val productId = handleInfo.product?.id ?: ""
        val couponId = handleInfo.couponId()
        // cache key: product, loan amount, coupon and an empty order id
        val key = "$productId&$loan&$couponId&"

        val repayInfo = repayModel.repayCache[key]
        // On a cache hit, the value is set immediately with no loading state; on a miss, loading
        // starts and `RepayInfoCallback` gets the key so it can store the result under it.
        if (repayInfo != null) {
            repayModel.repayInfoData.value = repayInfo
        } else {
            repayModel.startLoading()
            val repayInfoLiveData = repayModel.repayInfoData
            val repayRequest =
                RepayRequest(loan, productId, couponId, "", repayModel.repository)
            repayModel.request(
                repayInfoLiveData,
                RequestBuilder.build(
                    RspRepayInfo::class.java,
                    repayRequest
                ), RepayInfoCallback(repayModel, key)
            )
        }
    }

    /**
     * A success with a banner list fills the banner. A banner failure hides it. Other failures, or
     * a success without a list, leave it as it is.
     */
    override fun dealBanner(response: BaseResponse<DataBannerList>?) {
        if (response != null && response.isSuccess()) {
            val bannerlist = response.data?.banners
            if (bannerlist != null) {
                requireView().findViewById<RecyclerViewBannerNormal>(R.id.q8)
                    .initBannerImageView(
                        bannerlist,
                        BannerClickListener(bannerlist, this)
                    )
            }
        } else if (response?.isBannerFailed() == true) {
            view?.findViewById<RecyclerViewBannerNormal>(R.id.q8)
                ?.run {
                    visibility = View.GONE
                }
        }
    }

    /**
     * Built once, on first failure, and reused; its retry button is wrapped in
     * `SingleClickListener` together with the dialog and calls `loadRepayInfo`.
     */
    private val mErrorHintDialog: ErrorHintDialog by lazy(LazyThreadSafetyMode.NONE) {
        ErrorHintDialog(supportContext).apply {
            val retryListener = { loadRepayInfo() }
            ViewUtils.onSingleClick(
                findViewById<TextView>(R.id.mu),
                SingleClickListener(
                    this,
                    retryListener
                )
            )
        }
    }

    /**
     * Coupons are stored before the reload so that `couponId()` in `loadRepayInfo` sees the new
     * list.
     */
    override fun dealCouponResult(list: List<CouponActiveInfo>?) {
        getViewModel().setCoupons(list)
        loadRepayInfo()
    }

    /**
     * Does nothing without a product. A positive `quota_activity` shows the activity row with its
     * dd/MM/yyyy expiry and the max-amount label, and re-centres that label; otherwise the row and
     * label are hidden and `ql` shows the plain max amount.
     */
    override fun setLoanInfo(handleInfo: LoanHandleInfo, needSeekbar: Boolean) {
        val productInfo = handleInfo.product ?: return

        view?.findViewById<TextView>(R.id.qm)
                ?.run {
                    text = ViewUtils.formatAmount(productInfo.min_amount.toString())
                }

        if (productInfo.quota_activity > 0) {
            view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.visible(it) }

            view?.findViewById<LinearLayout>(R.id.vs)?.let { DensityUtils.visible(it) }

            view?.findViewById<TextView>(R.id.acs)
                    ?.text = DensityUtils.formatDate(productInfo.expired_time, "dd/MM/yyyy")

            view?.findViewById<TextView>(R.id.qo)
                    ?.text = ViewUtils.formatAmount(productInfo.max_amount.toString())
            view?.findViewById<TextView>(R.id.ql)
                    ?.text =
                    getString(R.string.jy, ViewUtils.formatAmount(productInfo.quota_activity.toString()))
            view?.findViewById<LoanSeekBar>(R.id.a6q)?.run {
                updateMaxAmountPosition(currentLength)
            }
        } else {
            view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.gone(it) }

            view?.findViewById<LinearLayout>(R.id.vs)?.let { DensityUtils.gone(it) }

            view?.findViewById<TextView>(R.id.ql)?.text =
                    ViewUtils.formatAmount(productInfo.max_amount.toString())
        }

        // The tag sits at `tagProcess / maxProcess`: 30 of 120 gives 0.25. A max of 0 leaves 0,
        // because dividing by it would give an infinite or NaN percent.
        if (needSeekbar) {
            val process = handleInfo.maxProcess
            val initProcess = handleInfo.progress
            var tagPercent = 0f
            if (process != 0) {
                tagPercent = handleInfo.tagProcess / process.toFloat()
            }

            view?.findViewById<LoanSeekBar>(R.id.a6q)?.setMaxProcess(process)
            view?.findViewById<LoanSeekBar>(R.id.a6q)?.setTagPercent(tagPercent)
            view?.findViewById<LoanSeekBar>(R.id.a6q)?.setProgress(initProcess)
            // When the tag equals the max, the label would sit at the bar's end, so it is hidden.
            if (process == handleInfo.tagProcess) {
                view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.gone(it) }
            } else {
                view?.findViewById<TextView>(R.id.qo)?.let { DensityUtils.visible(it) }
            }
        }
    }

    /**
     * Same centring as the seek bar callback: padding = left - textWidth / 2. Without the label,
     * the width counts as 0 and the padding equals `left`.
     */
    fun updateMaxAmountPosition(left: Float) {
        val paint = view?.findViewById<TextView>(R.id.qo)?.paint
        val textLength =
            paint?.measureText(view?.findViewById<TextView>(R.id.qo)?.text.toString()) ?: 0f

        val ll = left - textLength / 2
        view?.findViewById<TextView>(R.id.qo)?.run {
            setPadding(ll.toInt(), paddingTop, paddingRight, paddingBottom)
            postInvalidate()
        }
    }

    /**
     * Public entry point for product requests; the flag is passed through unchanged.
     */
    fun loadProductList(show: Boolean) {
        getViewModel().reqProductList(show)
    }

    /**
     * A null response leaves the floating view untouched.
     */
    override fun dealFloatResult(response: BaseResponse<ResponseActivities>?) {
        response?.let {
            val flFloatingBall = requireView().findViewById<FrameLayout>(R.id.e0)
            ViewUtils.showFloatingView(it, flFloatingBall)
        }
    }

    /**
     * Skipped whenever the `home_push_view` preference is true. Otherwise a full-width
     * `NotificationView` is added to `qd` and removed again from its dismiss listener.
     */
    override fun dealShowPush() {
        if (SharedPrefs.getBoolean("home_push_view", false)) {
            return
        }
        val notificationView = context?.run {
            NotificationView(this)
        }
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view?.findViewById<ConstraintLayout>(R.id.qd)
                ?.addView(notificationView, params)

        notificationView?.showNotificationView()
        notificationView?.setDismissViewListener {
            view?.findViewById<ConstraintLayout>(R.id.qd)
                ?.removeView(notificationView)
        }
    }

    /**
     * Needs an attached `BaseActivity`. Storage, camera, contacts and phone are checked together,
     * and `createOrder` runs from the result handler's callback.
     */
    override fun onSubmit() {
        val value = baseActivity ?: return
        val permissionList = ArrayList<PermissionRequestItem>()
        permissionList.add(StoragePermission())
        permissionList.add(CameraPermission())
        permissionList.add(ContactsPermission())
        permissionList.add(PhonePermission())

        val resultHandler = PermissionResultHandler(value) {
            createOrder()
        }
        PermissionManager.check(
            "\u68c0\u6d4b\u5168\u90e8\u6743\u9650",
            PermissionHelper.CheckTask(permissionList, resultHandler)
        )
    }

    /**
     * Both submit targets (`qn` and `ue`) refuse with toast `R.string.em` until the agreement
     * checkbox is ticked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.qj -> {
                uploadHelper.chooseOption(this) {
                    var label = getString(R.string.ey)
                    // Option 2 switches the label to `R.string.eu`; any other option keeps
                    // `R.string.ey`.
                    if (it == 2) label = getString(R.string.eu)

                    uploadHelper.bindOption(requireView().findViewById(R.id.qj), label)
                }
            }
            R.id.q_ -> {
                trackEvent("1051-8")

                baseActivity?.let {
                    val orderInfo = getViewModel().getHandleInfo()
                    // The coupon dialog gets the current loan amount, presumably so it can filter
                    // coupons.
                    getMCouponManager().showCouponDialog(it, orderInfo.loanAmount)
                }
            }
            R.id.qn -> {
                trackEvent("1051-7")

                if (!requireView().findViewById<CheckBox>(R.id.gv).isChecked) {
                    ViewUtils.toast(R.string.em)
                    return
                }
                onSubmit()
            }
            R.id.ou -> {
                trackEvent("1051-17")

                // The arrow's selected flag is the expanded state, so a tap inverts it.
                val view = this.view?.findViewById<ImageView>(R.id.bt)
                if (view != null) setDetailsExpanded(!view.isSelected)
            }
            R.id.ue -> {
                trackEvent("1051-5")

                if (!requireView().findViewById<CheckBox>(R.id.gv).isChecked) {
                    ViewUtils.toast(R.string.em)
                    return
                }
                onSubmit()

            }
            R.id.air -> {
                if (productDialog == null) {
                    productDialog = ProductDialog(supportContext, null)
                }
                productDialog?.let {
                    baseActivity?.let { ctx ->
                        ViewUtils.showDialog(ctx, it)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Keeps the arrow's selected flag and the detail container in step; `setRepaymentDetailInfo`
     * and `onClick` read that flag back as the current state.
     */
    fun setDetailsExpanded(isShow: Boolean) {
        view?.findViewById<AppCompatImageView>(R.id.bt)
                ?.isSelected = isShow

        view?.findViewById<ConstraintLayout>(R.id.it)?.let { DensityUtils.show(it, isShow) }
    }

    companion object {
        /**
         * Threshold for the `key_fill_in_progress` check in `onFragmentVisibilityChanged`.
         */
        const val ZERO = 0
    }

    /**
     * Holds the banner list and fragment for its lifetime; the tapped position indexes straight
     * into the list.
     */
    private class BannerClickListener(
        private val bannerlist: ArrayList<BannerBean>,
        private val fragment: HomeRepeatLoanFragment
    ) : RecyclerViewBannerBase.OnBannerClickListener {
        val TRACK_EVENT_ID = "1051-13,"
        /**
         * The event id is the prefix followed by the banner id: banner 42 reports "1051-13,42".
         */
        override fun onBannerClick(position: Int) {
            val bean = bannerlist[position]
            EventTracker.report(
                fragment.getPageNumber(),
                TRACK_EVENT_ID + "${bean.banner_id}"
            )

            val sourcePage = bean.source_page
            val context = fragment.supportContext
            // `source_page` 3 opens `SignRewardActivity`; any other value opens the banner's link
            // in `WebViewActivity` with a title bar and the extras below.
            if (sourcePage == 3) {
                ViewUtils.startActivity(context, SignRewardActivity::class.java, null)
            } else {
                val linkUrl = bean.link_url
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", linkUrl)
                intent.putExtra("show_title", true)
                intent.putExtra("intercept_webview_back_key", false)
                intent.putExtra("from", "normal")
                ViewUtils.startActivity(
                    context, WebViewActivity::class.java, intent
                )
            }
        }
    }
}
