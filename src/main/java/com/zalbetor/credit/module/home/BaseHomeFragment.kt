/*
 * Serves as the base for home page fragments: it inflates a fixed layout that holds a
 * swipe-refresh container and puts the subclass's contentView inside it, wrapped in one
 * NestedScrollView unless needScrollView returns false. Once the view exists, it wires the refresh
 * listener, the toolbar's notify and custom icon taps, and a "notify" event subscription tied to
 * the view's lifecycle. From the user's order classify value it then decides whether to show a
 * popup and an account-opening guide. The popup is kept in popupDialog so the fragment can remove
 * it from the activity when it becomes hidden. Subclasses supply the toolbar, the content view,
 * the pull-to-refresh action and the icon update.
 */
package com.zalbetor.credit.module.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbetor.credit.base.BaseDotFragment
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import common.app.core.bus.EventBus
import shared.app.core.dialog.ClickListener
import shared.app.core.dialog.OpenGuideDialog
import shared.app.core.dialog.popup.ActionPopupStyle
import shared.app.core.dialog.popup.DefaultPopupStyle
import shared.app.core.dialog.popup.PopupDialog
import shared.app.core.dialog.popup.StatConfig
import shared.app.core.guide.DialogActionListener
import app.credit.core.ui.home.repeat.DialogShowListener
import app.common.kit.PermissionManager
import app.shared.core.module.event.AppEvent
import shared.app.core.module.event.HomeRefreshListener
import shared.app.core.module.state.AppStateUtils
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.util.ViewUtils
import core.common.util.AppSettings
import app.common.base.prefs.SharedPrefs
import app.common.ext.dpToPx

abstract class BaseHomeFragment : BaseDotFragment() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    abstract fun onPullToRefresh()

    abstract fun notifyiconChange()

    abstract fun getToolbar(): ToolbarLayout?

    val toolbar: ToolbarLayout?
        @JvmName("toolbarValue") get() = getToolbar()

    /**
     * Set by showHomeDialog when it shows a popup; onFragmentVisibilityChanged removes it from the
     * activity on hide but leaves the reference in place.
     */
    var popupDialog: PopupDialog? = null

    /**
     * isFillViewport stretches short content to the full height, and overscroll glow and both
     * scrollbars are turned off.
     */
    private val scrollView by lazy {
        NestedScrollView(supportContext).apply {
            isFillViewport = true
            overScrollMode = View.OVER_SCROLL_NEVER
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * 设置首页上方icon 显示
     */
    open fun setAndShowNofifyIcon(
        notifyIcon: Int = R.drawable.d1,
        hasNewNotify: Boolean = UserSession.hasNewNotify(),
        showCustomIcon: Boolean = false,
        customIcon: Int = R.drawable.k3
    ) {
        // The return leaves the whole method, because apply is inline, so a hidden toolbar gets no
        // icon or dot changes; a null toolbar does nothing either.
        getToolbar()?.apply {
            if (visibility != View.VISIBLE) {
                return
            }
            setRightImage(notifyIcon)
            showNotifyPoint(hasNewNotify)
            // The custom icon is shown only when the caller asks for it and the config's
            // is_live_chat is true; otherwise it is left as it was, not hidden.
            if (showCustomIcon && ViewUtils.getConfigInfo()?.is_live_chat == true) {
                this.showCustomIcon(showCustomIcon)
                setCustomImage(customIcon)
            }
        }
    }

    /** The same, with the custom icon and its flag under the names each home page passes them by. */
    fun setAndShowNofifyIcon(
        notifyIcon: Int = R.drawable.d1,
        show: Boolean = false, noticeIcon: Int = R.drawable.k3,
        morningImgView: Boolean = false, iconRes: Int = R.drawable.k3,
        imgPhoto: Boolean = false, photo: Int = R.drawable.k3,
        isShow: Boolean = false, selectedIcon: Int = R.drawable.k3
    ) = setAndShowNofifyIcon(notifyIcon, UserSession.hasNewNotify(), show || morningImgView || imgPhoto || isShow,
        when { show -> noticeIcon; morningImgView -> iconRes; imgPhoto -> photo; else -> selectedIcon })

    /**
     * 显示开户弹窗
     */
    fun showOpenAccountGuide() {
        // Without a base activity nothing is built or shown.
        getBaseActivity()?.let {
            val accountOpen = AppStateUtils.isAccountOpen()
            var openGuide: OpenGuideDialog? = null
            // The guide is built only for an account that is not open and when PermissionManager
            // allows a guide; the click on R.id.acj goes to DialogActionListener.
            if (!accountOpen && PermissionManager.canShowGuide()) {
                openGuide = OpenGuideDialog(it)
                openGuide.setOnShowListener(DialogShowListener(PermissionManager))
                val listener = DialogActionListener(it, openGuide)
                ViewUtils.setClickListener(openGuide.findViewById<TextView>(R.id.acj), ClickListener(listener))
            } else {
                if (accountOpen) {
                    AppSettings.instance.debug
                }
                if (!PermissionManager.canShowGuide()) {
                    AppSettings.instance.debug
                }
            }
            // openGuide stays null on the other branch, so only a built guide is shown.
            openGuide?.let { g -> ViewUtils.showDialog(it, g) }
        }
    }

    abstract fun contentView(): View

    /**
     * Returning false adds the content straight into the refresh layout, so the content must
     * handle its own scrolling.
     */
    open fun needScrollView(): Boolean {
        return true
    }

    override fun getPageNumber(): String {
        return ""
    }

    override fun getEntryEvent(): String = ""

    override fun getStayEvent(): String = ""

    override fun getBackEvent(): String = ""


    /**
     * Final, so every home page uses the same outer layout; subclasses give their views through
     * contentView, which is added in onViewCreated.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dd, container, false)
    }

    /**
     * A visible fragment reapplies the status bar style, since another page may have changed the
     * shared window.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (visible) {
            setStatusBarColor()
        } else {
            popupDialog?.let {
                getBaseActivity()?.removeDialog(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = contentView()
        // The content is inflated anew for every view, but the lazy scrollView is one instance per
        // fragment: a recreated view takes it from the old refresh layout and empties it first, as
        // addView throws for a view that has a parent and the scroll view holds one child.
        (requireView().findViewById(R.id.a8z) as SwipeRefreshLayout).apply {
            // Sets the refresh spinner's start and end offsets to 50 dp and 100 dp.
            setProgressViewOffset(false, dpToPx(50f), dpToPx(100f))
            if (needScrollView()) {
                (scrollView.parent as? ViewGroup)?.removeView(scrollView)
                scrollView.removeAllViews()
                addView(scrollView)
                scrollView.addView(content)
            } else {
                addView(content)
            }
        }

        (requireView().findViewById(R.id.a8z) as SwipeRefreshLayout).apply {
            setColorSchemeColors(ContextCompat.getColor(supportContext, R.color.aq));
            // The fragment itself is passed to HomeRefreshListener, which holds a reference to it.
            setOnRefreshListener(HomeRefreshListener(this@BaseHomeFragment))
        }

        getToolbar()?.apply {
            // Tapping the notify icon opens MessageCenterActivity with the extra "from" set to 0.
            setNotifyListener {
                val context = supportContext
                val intent = Intent(context, MessageCenterActivity::class.java)
                intent.putExtra("from", 0)
                ViewUtils.startActivity(context, MessageCenterActivity::class.java, intent)
            }
            setPointBackground(
                resources.getDrawable(R.drawable.i8)
            )
        }

        // Runs on each view creation, so a recreated view can show the popup again if its
        // conditions still hold.
        showHomeDialog()

        // Bound to viewLifecycleOwner, so each new view subscribes again; only events of type
        // "notify" lead to notifyiconChange.
        ViewUtils.subscribe(EventBus.get(AppEvent::class.java), viewLifecycleOwner) { e ->
            if (e.type == "notify") {
                notifyiconChange()
            }
        }

        getToolbar()?.setCustomClickListener {
            ViewUtils.openPage(getBaseActivity(), null, 1)
        }
    }

    /**
     * Does nothing unless the parent fragment is a HomeFragment.
     */
    fun refreshAccountInfo() {
        (parentFragment as? HomeFragment)?.refreshAccountInfo()
    }

    /**
     * 设置状态栏颜色
     */
    open fun setStatusBarColor() {
        // Does nothing while the fragment is detached from an activity.
        activity?.run {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw under the status bar, and
            // from API 23 the light flag switches to dark status icons.
            var option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.decorView.systemUiVisibility = option;
            window.statusBarColor = ContextCompat.getColor(this, R.color.pb);
        }
    }

    open fun showHomeDialog() {
        // Qualifying users are classify 0 on their first order, classify 1 and classify 5.
        var  isPa2Unit3 = UserSession.getUserInfo().user_order_classify==0
                && UserSession.isFirstOrder()
        val isPa3Unit1 = UserSession.getUserInfo().user_order_classify==1

        var userFourThousandOne = UserSession.getUserInfo().user_order_classify==5

        if (isPa2Unit3|| isPa3Unit1|| userFourThousandOne) {
            var dialog: PopupDialog? = null
            activity?.let {
                // fewer than 5 score prompts and more than 3 days since the last one
                val hasGoogleScore =
                    SharedPrefs.getInt(
                        "google_score",
                        0
                    ) < 5
                // Three days is 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, which fits in an Int;
                // the default of 0 for the stored time makes a user with no saved time pass.
                val hasShowGoogleStore = (System.currentTimeMillis() -
                        SharedPrefs.getLong(
                            "google_score_time",
                            0L
                        )) > (1000 * 60 * 60 * 24 * 3 );
                if (hasGoogleScore && hasShowGoogleStore) {
                    // StatConfig holds the show and click codes in shared fields, so they are set
                    // before the popup is built; e.g. classify 1 gets "1029-1" and "1029-2".
                    when (UserSession.getUserInfo().user_order_classify) {
                        0 -> {
                            if(UserSession.isFirstOrder()){
                                StatConfig.showCode="1029-5"
                                StatConfig.clickCode ="1029-6"
                            }
                        }

                        1 -> {
                            StatConfig.showCode="1029-1"
                            StatConfig.clickCode =  "1029-2"
                        }

                        5 -> {
                            StatConfig.showCode="1029-3"
                            StatConfig.clickCode =  "1029-4"
                        }
                    }
                    dialog = PopupDialog(it)
                    dialog!!.setContent(DefaultPopupStyle, ActionPopupStyle)
                }
            }
            // popupDialog is replaced only when a new popup was built, so a failed check keeps any
            // earlier reference.
            if (dialog != null) {
                popupDialog = dialog
                getBaseActivity()?.let {
                    ViewUtils.showDialog(it, dialog)
                }
            }
        }


        // Classify 5 or 6 past their first order, or classify 9 in any case, get the guide; this
        // check does not depend on the popup above, so a classify 5 user can see both.
        var  isShowOpenGuide =
            (UserSession.getUserInfo().user_order_classify == 5|| UserSession.getUserInfo().user_order_classify == 6)
                    && !UserSession.isFirstOrder()

        var isLossPhone = UserSession.getUserInfo().user_order_classify ==9

        if (isShowOpenGuide||isLossPhone) {
            showOpenAccountGuide()
        }

    }

    /**
     * Returns quietly if the view is gone, and only turns refreshing off when it is on.
     */
    fun stopRefresh() {
        (view?.findViewById(R.id.a8z) as SwipeRefreshLayout?)?.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }


}
