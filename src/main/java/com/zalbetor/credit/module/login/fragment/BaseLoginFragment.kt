/*
 * Base for the login-flow fragments. It inflates a shared shell layout, adds the subclass layout
 * from contentLayoutRes into the R.id.p0 container, sets up the toolbar from titleRes, and only
 * then calls initViews. A lazily built KeyboardPanHelper is linked to the fragment in
 * onViewCreated, records the visible window height, and gets a KeyboardAdjustRunnable posted 350
 * ms later on the scroll view. getTargetY reports the screen bottom of targetView to
 * ScrollableLoginHost callers. onDestroyView detaches the helper's layout listener, clears its
 * fragment reference and cancels its animator before the view is torn down. The analytics event
 * names are empty here, and subclasses override them.
 */
package com.zalbetor.credit.module.login.fragment

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.shared.core.log.ErrorLogger
import app.loan.main.module.sign.BackClickListener
import app.shared.core.support.KeyboardAdjustRunnable
import app.shared.core.support.KeyboardPanHelper
import app.shared.core.support.ScrollableLoginHost
import com.zalbetor.credit.user.UserSession
import com.zalbetor.credit.base.BaseDotFragment
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.view.ToolbarLayout
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

abstract class BaseLoginFragment : BaseDotFragment(), ScrollableLoginHost {

    /**
     * The view whose bottom edge getTargetY reports; subclasses look it up in the inflated view,
     * so it can only be read while the view exists.
     */
    abstract val targetView: View

    abstract val contentLayoutRes: Int

    /**
     * A value of -1 hides the toolbar instead of showing a title.
     */
    abstract val titleRes: Int

    /**
     * Built on first access; onDestroyView reads it as well, so the helper is created there if
     * nothing touched it earlier.
     */
    val presenterDelegate = lazy { KeyboardPanHelper(this) }

    private val presenter
        get() = presenterDelegate.value

    override val marginBottom: Float
        get() = 4f

    /**
     * Read from UserSession on every access with no caching, so an edited mobile number shows up
     * at once.
     */
    val currMobile: String
        get() = UserSession.getMobile()

    override fun isDestroyViewSoft(): Boolean {
        return isDestroyView
    }

    /**
     * Casts the host, so this throws if the fragment is not attached to a LoginActivity.
     */
    val smsFragment: LoginSmsFragment
        get() = (activity as LoginActivity).smsFragment

    /**
     * Returns null before the view is created and after it is destroyed.
     */
    override val scrollView: ViewGroup?
        get() = view?.findViewById<ViewGroup>(R.id.p0)

    /**
     * Returns screen coordinates; for example, a view whose top is at y=800 with height 120 gives
     * 920.
     */
    override fun getTargetY(): Int {
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val y = location[1]
        return targetView.height + y
    }

    override fun getBackEvent(): String = ""

    override fun getEntryEvent(): String = ""

    override fun getPageNumber(): String = ""

    override fun getStayEvent(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every subclass gets the same shell, and its own content is added later in onViewCreated.
        return inflater.inflate(R.layout.de, container, false)
    }

    /**
     * Unhooks the listener, the fragment reference and the animator before super, while the scroll
     * view can still be found.
     */
    override fun onDestroyView() {
        val scrollView = presenter.getScrollView()
        scrollView?.let {
            it.viewTreeObserver?.removeOnGlobalLayoutListener(presenter.onGlobalLayoutListener)
        }

        presenter.fragment?.run {
            presenter.fragment = null
        }

        presenter.animator?.cancel()
        super.onDestroyView()
    }

    /**
     * When the page is hidden with a non-zero helper scroll offset, for example 240, this calls
     * presenter.scrollTo(240, 0, 300) to move the content back.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (!visible) {
            val scrollY = presenter.scrollY
            if (scrollY != 0) {
                presenter.scrollTo(scrollY, 0, 300)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Transparent status bar with dark icons
        activity?.run {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            var uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep light
            // status icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiFlags = uiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = uiFlags
            window.statusBarColor = ContextCompat.getColor(this, R.color.pb)
        }

        try {
            // Inflated with no parent; the parent check keeps the view from being added a second
            // time.
            val contentView = View.inflate(supportContext, contentLayoutRes, null)
            if (contentView.parent == null) {
                this.view!!.findViewById<FrameLayout>(R.id.p0).addView(contentView)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            if (!pop()) {
                finish()
            }
            return
        }

        if (titleRes != -1) {
            this.view!!.findViewById<ToolbarLayout>(R.id.a_d).run {
                this.visibility = View.VISIBLE
                setText(titleRes)
                // Apply margin top
                (this.layoutParams as ConstraintLayout.LayoutParams).run {
                    // The toolbar's top margin is set to the system status_bar_height dimen
                    // because the fullscreen layout flags let the content draw under the status
                    // bar.
                    val statusBarHeightId = supportContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                    this.topMargin = supportContext.resources.getDimensionPixelSize(statusBarHeightId)
                }

                setOnbackListener(BackClickListener(this@BaseLoginFragment))
            }
        } else {
            view?.findViewById<ToolbarLayout>(R.id.a_d)?.visibility = View.GONE
        }

        // Runs only after the content layout was added, so subclasses can find their views.
        initViews(view, savedInstanceState)

        // 跟随键盘移动
        presenter.fragment = this
        presenter.getScrollView()?.run {
            presenter.fragment?.activity?.let {
                val rect = Rect()
                // The visible display frame leaves out the area covered by the keyboard; its
                // height at setup time is stored on the helper.
                it.window.decorView.getWindowVisibleDisplayFrame(rect)
                presenter.visibleHeight = rect.height()
            }
            // The adjustment runs 350 ms later on the scroll view's message queue.
            postDelayed(KeyboardAdjustRunnable(presenter, this), 350)
        }
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    abstract fun protocolClick()
}
