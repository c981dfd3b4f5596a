/*
 * Shows a home screen where the user enters a phone number and submits it to LoginViewModel, but
 * only after a privacy toggle is accepted. onViewCreated does all the setup in one pass. It sizes
 * the status bar spacer, builds the clickable privacy and policy text, and attaches observers for
 * status events, notices, banners and loan results. It then starts the banner and notice loads.
 * The toggle's selected state and the stored "key_accept_privacy_policy" flag are kept in step by
 * saveAcceptPrivacy. confirmClick reads that toggle to choose between the consent dialog and phone
 * validation.
 */
package com.zalbetor.credit.module.home.first

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.textfield.TextInputLayout
import com.zalbetor.credit.module.home.BaseHomeFragment
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.recyclebanner.RecyclerViewBannerNormal
import com.zalbetor.credit.view.SafeEditText
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import common.app.core.bus.EventBus
import androidx.lifecycle.ViewModelProvider
import common.app.core.module.home.StatusEvent
import common.app.core.module.home.first.AgreementLinkClick
import common.app.core.module.home.first.BannerItemClick
import app.loan.core.feature.home.BannerObserver
import app.credit.main.module.confirm.LoanObserver
import app.loan.core.feature.home.NoticeObserver
import common.app.core.module.home.first.PrivacyLinkClick
import common.app.core.module.home.first.StatusEventHandler
import com.zalbetor.credit.module.recommend.BannerViewModel
import app.loan.core.feature.home.notice.NoticeViewModel
import app.core.common.module.account.auth.LoginViewModel
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.utils.ViewStateUtils
import app.util.InputChecker
import app.widget.util.DensityUtils
import app.common.base.prefs.SharedPrefs

class HomeNormalFragment : BaseHomeFragment(), View.OnClickListener {


    /**
     * Each view model is created lazily on first access, scoped to this fragment, and built
     * through viewModelFactory from the base class.
     */
    private val bannerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BannerViewModel::class.java)
    }

    private val loginViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
                .get(LoginViewModel::class.java)
    }
    val noticeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
                .get(NoticeViewModel::class.java)
    }

    /**
     * The page number and the entry, back and stay event codes are all returned to
     * BaseHomeFragment, and the three event codes share the page number as their prefix.
     */
    override fun getPageNumber(): String = "1001"

    override fun getEntryEvent(): String = "1001-1"

    override fun getBackEvent(): String = "1001-2"

    override fun getStayEvent(): String = "1001-3"

    override fun getToolbar(): ToolbarLayout? = view?.findViewById(R.id.a_e)


    override fun contentView(): View {
        return View.inflate(context, R.layout.dv, null)
    }

    /**
     * Nothing is reloaded here, and the spinner is only stopped; the refresh layout is disabled
     * during setup anyway.
     */
    override fun onPullToRefresh() {
        stopRefresh()
    }

    /**
     * The keyboard is hidden first, then one fragment is popped if possible, else the page
     * finishes; true is returned on both paths, so back is always consumed.
     */
    override fun onFragmentBackPressed(): Boolean {
        hideKeyboard()
        if (pop()) {
            return true
        }
        finish()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer is set to the system status bar height minus 1 dp, floored at 0. For example,
        // a 72 px bar at 3 px per dp gives 69 px.
        val statusBar = requireView().findViewById<View>(R.id.qe)
        statusBar.layoutParams?.let {
            val resources = statusBar.context.resources
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            //根据资源ID获取响应的尺寸值
            val height = resources.getDimensionPixelSize(statusBarHeightId) - DensityUtils.dp(1f)
            it.height = Math.max(height, 0)
            statusBar.layoutParams = it
        }

        ViewUtils.setClick(requireView().findViewById(R.id.jn), this)
        ViewUtils.setClick(requireView().findViewById(R.id.gy), this)

        // The toggle is forced on and saved as true on every view creation, so reading the flag
        // back a few lines below always yields selected.
        requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected = true
        saveAcceptPrivacy(true)

        // LinkMovementMethod is what lets the ClickableSpans added below react to taps.
        requireView().findViewById<TextView>(R.id.afi).movementMethod = LinkMovementMethod.getInstance()
        val privacy = resources.getString(R.string.ux)
        val policy = resources.getString(R.string.en)
        val string = getString(R.string.ed, privacy, policy)
        // A zero-width space is appended so the text does not end on the policy link span.
        val text = SpannableStringBuilder(string).append("\u200b")
        // The privacy and policy substrings each get their own click handler, both bound to this
        // fragment.
        ViewUtils.setSpanLink(R.color.aq,supportContext.applicationContext, text, privacy, PrivacyLinkClick(this))
        ViewUtils.setSpanLink(R.color.aq, supportContext.applicationContext, text, policy, AgreementLinkClick(this))

        requireView().findViewById<TextView>(R.id.afi).text = text
        requireView().findViewById<TextView>(R.id.afi).highlightColor =
                ContextCompat.getColor(supportContext, R.color.pb)
        requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected =
                SharedPrefs.getBoolean("key_accept_privacy_policy", false)

        //观察状态
        ViewUtils.observe(EventBus.get(StatusEvent::class.java), viewLifecycleOwner, StatusEventHandler(this))
        //设置消息按钮样式
        setAndShowNofifyIcon(show = true)

        requireView().findViewById<SwipeRefreshLayout>(R.id.a8z)?.isEnabled = false
        // The toolbar's notify action runs the same confirmClick as the jn button.
        requireView().findViewById<ToolbarLayout>(R.id.a_e)
                .setNotifyListener { confirmClick() }
        toolbar?.let {
            it.setPointBackground(it.resources.getDrawable(R.drawable.hs))
        }
        // loginViewModel is bound before its loanLiveData is observed, and results of submitPhone
        // reach LoanObserver.
        bindViewModel(loginViewModel)
        //监听通知消息
        ViewUtils.observe(noticeViewModel.noticeLiveData, viewLifecycleOwner, NoticeObserver(this))
        //监听banner事件
        ViewUtils.observe(bannerViewModel.bannerLiveData, viewLifecycleOwner, BannerObserver(this))
        ViewUtils.observe(loginViewModel.loanLiveData, viewLifecycleOwner, LoanObserver(this))
        //获取banner
        bannerViewModel.loadBanners(5)
        //设置输入框的状态
        requireView().findViewById<SafeEditText>(R.id.o4)?.let {
            // ViewStateUtils sets the input field's initial state before the watcher below is
            // attached.
            ViewStateUtils.init(it)
        }
        requireView().findViewById<SafeEditText>(R.id.o4)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit clears the error and the selected (error) state that confirmClick sets.
            // The clear button bq shows only while the text is non-empty. Edits are ignored once
            // isFinish is set.
            override fun afterTextChanged(editable: Editable?) {
                if (isFinish) return
                requireView().findViewById<TextInputLayout>(R.id.a_3).setError("")
                requireView().findViewById<SafeEditText>(R.id.o4).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.bq).visibility =
                    if (ViewUtils.isEmpty(editable?.toString())) View.GONE else View.VISIBLE
            }
        })
        // Setting the text to empty fires afterTextChanged, which hides the clear button again.
        requireView().findViewById<AppCompatImageView>(R.id.bq)?.let {
            ViewUtils.setClickAction(it){
                this@HomeNormalFragment.view?.findViewById<SafeEditText>(R.id.o4)?.let {
                    it.setText("")
                }
            }
        }
        //通知消息
        noticeViewModel.loadNotices(1)
    }

    /**
     * The window draws its own status bar background in color pb and lays content out fullscreen
     * beneath it, which is why the spacer view is sized in onViewCreated.
     */
    override fun setStatusBarColor() {
        activity?.let {
            it.window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = ContextCompat.getColor(it, R.color.pb)
            }
        }
    }

    /**
     * Left empty, so icon changes have no effect on this page.
     */
    override fun notifyiconChange() {

    }

    /**
     * The click handler receives the same list that the banner view displays.
     */
    fun addBanner(list: ArrayList<*>) {
        requireView().findViewById<RecyclerViewBannerNormal>(R.id.q8)
                .initBannerImageView(list, BannerItemClick(this, list))
    }

    /**
     * If the toggle is off, only the consent dialog is shown and nothing is submitted. Otherwise
     * focus is dropped, the event is tracked and the number is checked. An invalid number marks
     * the field selected and shows error string ni, while a valid one goes to submitPhone.
     */
    fun confirmClick() {
        if (!requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected) {
            showConfirmDialog()
            return
        }
        requireView().findViewById<SafeEditText>(R.id.o4).clearFocus()
        trackEvent("1002-4")
        val phone = requireView().findViewById<SafeEditText>(R.id.o4).text.toString()
        if (!InputChecker.isMobileValid(phone)) {
            requireView().findViewById<SafeEditText>(R.id.o4).isSelected = true
            requireView().findViewById<TextInputLayout>(R.id.a_3).setError(getString(R.string.ni))
            return
        }
        loginViewModel.submitPhone(phone)
    }


    /**
     * A null view is ignored. gy flips the toggle, tracks it and persists the new state, while jn
     * runs the confirm flow.
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.gy -> {
                requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected =
                    !requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected
                trackEvent("1001-4")
                saveAcceptPrivacy(requireView().findViewById<AppCompatImageView>(R.id.gy).isSelected)
            }
            R.id.jn -> confirmClick()
        }
    }


    private fun saveAcceptPrivacy(isAccepted: Boolean) {
        SharedPrefs.putBoolean("key_accept_privacy_policy", isAccepted)
    }


    /**
     * The dialog is shown only while baseActivity is non-null. It goes on the child fragment
     * manager, tagged with its class name, with callback as its listener.
     */
    private fun showConfirmDialog() {
        trackEvent("1001-5")
        if (baseActivity != null){
            val confirmProtocolFragment = ConfirmProtocolFragment()
            confirmProtocolFragment.confirmListener = callback
            confirmProtocolFragment.show(childFragmentManager, ConfirmProtocolFragment::class.java.name)
        }

    }

    /**
     * cancel only tracks the event. onConfirm turns the toggle and the stored flag on, then opens
     * LoginActivity with extra_type 0 instead of submitting the typed number. view is accessed
     * with ?. because the dialog can outlive this fragment's view.
     */
    var callback: ConfirmProtocolFragment.ConfirmListener = object : ConfirmProtocolFragment.ConfirmListener {
        override fun cancel() {
            trackEvent("1001-7")
        }

        override fun onConfirm() {
            view?.findViewById<AppCompatImageView>(R.id.gy)?.isSelected = true
            saveAcceptPrivacy(true)
            val context = supportContext
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            intent.putExtra("extra_type", 0)
            // The Intent already carries the target class and extra, and is passed to
            // ViewUtils.startActivity together with the class.
            ViewUtils.startActivity(context, LoginActivity::class.java, intent)
            trackEvent("1001-6")
        }
    }

}
