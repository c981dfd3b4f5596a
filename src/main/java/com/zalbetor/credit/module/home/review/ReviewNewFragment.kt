/*
 * Runs the home screen shown while a credit review is in progress. onViewCreated sizes a
 * status-bar spacer and registers observers for floating status, page visibility, app events and
 * the enhance-check data. It then wires click listeners, requests a floating refresh, posts a
 * RefreshRunnable 20 seconds later and executes the enhance-check request. Page tracking events
 * come from a strategy chosen by whether a bank number is stored. When the user info asks for
 * RFC/NIP, a CreditNipDialogFragment is built from fragment-scoped view models and shown as a
 * dialog.
 */
package com.zalbetor.credit.module.home.review

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import common.app.core.bus.EventBus
import app.credit.core.module.diversion.DiversionDialog
import app.core.base.ui.floating.FloatingViewModel
import app.shared.core.module.event.AppEvent
import app.credit.core.module.home.check.EnhanceCheckCallback
import app.credit.core.module.home.check.EnhanceCheckRequest
import app.credit.core.module.home.check.ReviewViewModel
import app.credit.core.module.home.review.AdditionalClickListener
import app.credit.core.module.home.review.AppEventObserver
import app.credit.core.module.home.review.BankCardMissingStrategy
import app.credit.core.module.home.review.BankCardPresentStrategy
import app.credit.core.module.home.review.BankStatusClickListener
import app.credit.core.module.home.review.BankStatusStrategy
import app.credit.core.module.home.review.CreditNipClickListener
import app.credit.core.module.home.review.DiversionActionListener
import app.credit.core.module.home.review.DiversionClickListener
import app.credit.core.module.home.review.FloatingStatusObserver
import app.credit.core.module.home.review.LayoutClickListener
import com.zalbetor.credit.dialog.LiveChatClickListener
import app.credit.core.module.home.review.PageVisibleObserver
import app.credit.core.module.home.review.RefreshRunnable
import app.credit.core.module.home.review.ReviewDataObserver
import app.core.base.ui.home.review.ViewBillClickListener
import com.zalbetor.credit.net.RequestBuilder
import app.credit.core.popup.DiversionPopup
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils
import app.credit.core.widget.dialog.CreditNipDialogWrapper
import app.widget.util.DensityUtils
import com.zalbetor.credit.bean.rspbean.RspEnhanceCheck
import com.zalbetor.credit.dialog.CreditNipDialogFragment
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.view.LinearLayoutSysnStatus
import com.zalbetor.credit.view.SwingView
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import androidx.lifecycle.MutableLiveData

class ReviewNewFragment : BaseHomeFragment() {
    var mCreditNipFragment: CreditNipDialogFragment? = null
    /**
     * Built on first access with this fragment as store owner, so repeated reads return the same
     * instance for the fragment's lifetime.
     */
    private val viewModel: ReviewViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(ReviewViewModel::class.java)
    }
    /**
     * refresh() sets this to true unless the view is destroyed, and PageVisibleObserver reacts to
     * it.
     */
    val pageVisible = MutableLiveData<Boolean>()
    /**
     * While null, the floating status observer is never registered and onRefresh does nothing.
     */
    var floatingViewModel: FloatingViewModel? = null

    override fun setStatusBarColor() {
        activity?.let { hostActivity ->
            hostActivity.window.run {
                // Translucent flags are cleared and system bar backgrounds enabled so that
                // statusBarColor takes effect; the fullscreen layout flags let content draw under
                // the status bar, which the a3v spacer then offsets.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                statusBarColor = androidx.core.content.ContextCompat.getColor(hostActivity, R.color.pb)
            }
        }
    }

    /**
     * The tl icon shows only while UserSession reports a notification and is removed from layout
     * otherwise.
     */
    override fun notifyiconChange() {
        view?.findViewById<AppCompatImageView>(R.id.tl)?.visibility =
            if (UserSession.hasNotification()) View.VISIBLE else View.GONE
    }

    override fun contentView() = View.inflate(supportContext, R.layout.ea, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Size the spacer to the status bar height
        requireView().findViewById<View>(R.id.a3v)?.let { v ->
            val lp = v.layoutParams
            lp?.run {
                val statusBarHeight = v.context.run {
                    // Spacer height is the system status bar height minus 1dp, floored at zero;
                    // for example 72px at density 3 gives 72 - 3 = 69px.
                    resources.getIdentifier("status_bar_height", "dimen", "android").let {
                        resources.getDimensionPixelSize(it) - DensityUtils.dp2px(1f)
                    }
                }.coerceAtLeast(0)
                height = statusBarHeight
                v.layoutParams = lp
            }
        }
        floatingViewModel?.statusData?.let {
            ViewUtils.observe(it, viewLifecycleOwner, FloatingStatusObserver(this))
        }

        ViewUtils.observe(pageVisible, viewLifecycleOwner, PageVisibleObserver(this))
        ViewUtils.observe(EventBus.get(AppEvent::class.java), viewLifecycleOwner, AppEventObserver(this))

        ViewUtils.observe(viewModel.enhanceCheck, viewLifecycleOwner, ReviewDataObserver(this))

        val reviewSpace = requireView().findViewById<View>(R.id.a3v)
        reviewSpace?.also { v ->
            val lp = v.layoutParams
            lp?.run {
                val statusBarHeight = v.context.run {
                    resources.getIdentifier("status_bar_height", "dimen", "android").let {
                        resources.getDimensionPixelSize(it) - DensityUtils.dp2px(1f)
                    }
                }.coerceAtLeast(0)
                height = statusBarHeight
                v.layoutParams = lp
            }
        }

        // Formats string xg around xh, colours xh with dr, and bolds the first occurrence of xh;
        // if indexOf returns -1 no bold span is added.
        requireView().findViewById<TextView>(R.id.agj)?.let { originalTv ->
            val contentTag = getString(R.string.xh)
            val fullString = getString(R.string.xg, contentTag)
            val str = DensityUtils.highlight(
                supportContext, fullString, R.color.dr, contentTag
            )
            fullString.indexOf(contentTag).let { start ->
                val end = start + contentTag.length
                if (start >= 0) {
                    str.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            originalTv.text = str
        }

        requireView().findViewById<View>(R.id.aj2)?.let {
            ViewUtils.onClick(it, ViewBillClickListener(this))
        }
        requireView().findViewById<View>(R.id.a3w)?.let {
            ViewUtils.onClick(it, AdditionalClickListener(this))
        }
        requireView().findViewById<FrameLayout>(R.id.p3)?.let {
            ViewUtils.onClick(it, LayoutClickListener(this))
        }
        requireView().findViewById<SwingView>(R.id.bu)?.let {
            ViewUtils.onClick(it, DiversionClickListener(this))
        }
        // The live chat icon becomes visible and clickable only when the config flag is exactly
        // true; otherwise its layout visibility is left unchanged.
        if (ViewUtils.getConfigInfo()?.is_live_chat == true) {
            requireView().findViewById<AppCompatImageView>(R.id.y0)?.let {
                it.visibility = View.VISIBLE
                ViewUtils.onClick(it, LiveChatClickListener(this))
            }
        }
        requireView().findViewById<LinearLayoutSysnStatus>(R.id.dv)?.let {
            // The bank status bar appears only when no bank number is stored.
            it.visibility = if (isBankCardMissing()) View.VISIBLE else View.GONE
            ViewUtils.onClick(it, BankStatusClickListener(this))
        }

        onRefresh()

        // Delay is 20000 ms, so RefreshRunnable runs 20 seconds after view creation.
        view.postDelayed(RefreshRunnable(this), 20000)


        // Inside with, this is the view model, so EnhanceCheckCallback and the repository both
        // come from it rather than from the fragment.
        with(viewModel) {
            execute(
                enhanceCheck,
                RequestBuilder.create(RspEnhanceCheck::class.java, EnhanceCheckRequest(repository)),
                EnhanceCheckCallback(this)
            )
        }

        // The account asks for the credit check's NIP (and RFC): the NIP dialog, with its view models.
        if (UserSession.getUserInfo().isShowRfcNip()) {
            val provider = androidx.lifecycle.ViewModelProvider(this, viewModelFactory)
            // All three view models come from the same fragment-scoped provider, so they live as
            // long as this fragment.
            mCreditNipFragment = CreditNipDialogFragment().apply {
                mSmsViewModel = provider.get(app.core.common.module.account.auth.LoginViewModel::class.java)
                mNipViewModel = provider.get(app.core.common.module.process.nipverify.NipViewModel::class.java)
                mRfcViewModel = provider.get(common.app.core.page.rfc.RfcViewModel::class.java)
            }
            createCreditNipDialog()
        }
    }

    // Page events depend on whether a bank card is bound
    private val bankStatusStrategy: BankStatusStrategy =
        if (isBankCardMissing()) BankCardMissingStrategy() else BankCardPresentStrategy()

    /**
     * The strategy is picked once when the fragment is constructed, so binding a card later does
     * not change these event names.
     */
    override fun getEntryEvent(): String {
        return bankStatusStrategy.entryEvent()
    }

    override fun getBackEvent(): String {
        return bankStatusStrategy.backEvent()
    }

    override fun getStayEvent(): String {
        return bankStatusStrategy.stayEvent()
    }

    override fun getPageNumber(): String {
        return bankStatusStrategy.pageNumber()
    }

    /**
     * A missing profile, a missing card, a null bank number and an empty one all count as missing.
     */
    fun isBankCardMissing(): Boolean {
        val bankNo = UserSession.getLoginInfo().account_profile?.bank_card?.bank_no
        return bankNo.isNullOrEmpty()
    }

    /**
     * Shows the diversion icon and a DiversionPopup when the config enables diversion, otherwise
     * hides the icon; forceShow is passed on to the popup.
     */
    fun updateDiversionView(forceShow: Boolean) {
        val info = ViewUtils.getConfigInfo()
        if (info?.isShowDiversion == true) {
            view?.findViewById<SwingView>(R.id.bu)?.visibility = View.VISIBLE
            DiversionPopup(
                supportContext,
                forceShow,
                {
                    // Center of the diversion icon on screen
                    view?.findViewById<SwingView>(R.id.bu)?.run {
                        // Yields the icon's on-screen centre; an icon at (100, 400) measuring 60
                        // by 40 gives (130, 420), and an absent icon yields an empty array.
                        val location = IntArray(2)
                        getLocationOnScreen(location)
                        location[0] += width / 2
                        location[1] += height / 2
                        location
                    } ?: IntArray(0)
                }).apply {
                // Clicking an item in the popup opens a DiversionDialog for that item, with
                // actions handled by DiversionActionListener.
                onDiversionClick = {
                    DiversionDialog(
                        supportContext,
                        it, DiversionActionListener(this@ReviewNewFragment)
                    ).display()
                }
            }.let { popup ->
                getBaseActivity()?.let { baseActivity ->
                    ViewUtils.showDialog(baseActivity, popup)
                }
            }
        } else {
            view?.findViewById<SwingView>(R.id.bu)?.visibility = View.GONE
        }
    }

    /**
     * Forces the diversion popup and then calls the base class's showHomeDialog, since this
     * class's own override does nothing.
     */
    fun _showHomeDialog() {
        updateDiversionView(true)
        super.showHomeDialog()
    }

    fun createCreditNipDialog() {
        // Does nothing unless onViewCreated created the NIP fragment.
        val nipFragment = mCreditNipFragment ?: return
        nipFragment.setCreditClickListener(CreditNipClickListener(this))
        getBaseActivity()?.let { baseActivity ->
            ViewUtils.showDialog(baseActivity, CreditNipDialogWrapper(this, nipFragment))
        }
    }

    fun refresh() {
        // Emits true while the view exists and false after it has been destroyed.
        pageVisible.setValue(!isDestroyView)
    }

    fun updateBankCardStatus() {
        // view!! requires a live view; the bar is enabled only while the bank card is missing.
        view!!.findViewById<LinearLayoutSysnStatus>(R.id.dv).isEnabled = isBankCardMissing()
    }

    companion object {
        const val defaultValue = 0
    }

    override fun getToolbar(): ToolbarLayout? = null

    override fun onDestroyView() {
        // Dismisses the current dialog only when it is a DiversionPopup.
        super.onDestroyView()
        (getBaseActivity()?.getCurrDialog() as? DiversionPopup)?.dismiss()
    }

    /**
     * Pull-to-refresh reloads account info, while onRefresh refreshes only the floating view
     * model.
     */
    override fun onPullToRefresh() {
        refreshAccountInfo()
    }

    override fun onRefresh() {
        // Passes 5 to the floating view model's refresh; when the view model is null the call is
        // skipped.
        floatingViewModel?.refresh(5)
    }

    /**
     * Left empty, so the base home dialog is reached only through _showHomeDialog.
     */
    override fun showHomeDialog() {
    }
}
