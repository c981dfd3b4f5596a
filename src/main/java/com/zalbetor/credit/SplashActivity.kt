/*
 * Runs the launch screen. onCreate starts two service jobs, attaches observers to the splash view
 * model's route and config LiveData, and hands an existing splash background file to a worker
 * thread. It then slides an image into place and posts a skip task for 1600 ms later. The
 * companion exposes the private steps reqPermission, skipByAbtest and skipNext so that helper
 * classes can call them. skipNext picks a target from the launch intent's deep link or extras and
 * passes it to RouteHelper.navigate, and onDestroy removes both main-thread runnables this class
 * posts.
 */
package com.zalbetor.credit

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.zalbetor.credit.base.BaseActivity
import com.zalbetor.credit.module.additional.AdditionalCreditActivity
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.service.PilippinasService
import com.zalbetor.credit.module.webview.WebViewActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.loan.core.AnimationEndListener
import lib.loan.core.ConfigObserver
import lib.loan.core.DiversionRunnable
import lib.loan.core.PermissionDeniedAction
import lib.loan.core.PermissionGrantedAction
import lib.loan.core.SplashNavigateAction
import lib.loan.core.SplashNavigateEndAction
import lib.loan.core.SplashRouteObserver
import lib.loan.core.SplashSkipRunnable
import lib.loan.core.TextClickListener
import com.zalbetor.credit.util.ViewUtils
import com.zalbetor.credit.module.diversion.DiversionViewModel
import lib.loan.core.feature.splash.SplashThreadTask
import lib.loan.core.feature.splash.SplashViewModel
import com.zalbetor.credit.module.loan.LoanTracker
import com.zalbetor.credit.manager.H5UrlManager
import lib.loan.core.helper.RouteHelper
import lib.loan.core.helper.SplashBgManager
import lib.loan.core.permission.Permissions
import com.zalbetor.credit.user.UserSession
import app.widget.util.DensityUtils
import core.runtime.main.MainHandler
import app.common.kit.PermissionManager
import me.jessyan.autosize.internal.CancelAdapt
import org.json.JSONObject
import java.io.File
import java.net.URLDecoder

/**
 * Implementing AndroidAutoSize's CancelAdapt opts this screen out of that library's density
 * adaptation, matching needAutoSize returning false.
 */
class SplashActivity : BaseActivity(), CancelAdapt {

    companion object {
        /** The private start steps, for the splash's listeners (lib.loan.core). */
        internal fun reqPermission(activity: SplashActivity, bundle: Bundle?) = activity.reqPermission(bundle)
        internal fun skipByAbtest(activity: SplashActivity) = activity.skipByAbtest()
        internal fun skipNext(activity: SplashActivity) = activity.skipNext()
    }

    /**
     * Created on first access, which happens in onCreate when its LiveData are observed; it uses
     * the activity's viewModelFactory, so it is scoped to this activity.
     */
    val splashViewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[SplashViewModel::class.java] }

    private val diversionViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[DiversionViewModel::class.java]
    }

    /**
     * Built eagerly, so the same instance that onCreate posts is the one onDestroy removes.
     */
    private val skipRunnable = SplashSkipRunnable(this)

    var countdownSeconds = 4
    /**
     * Read each time scheduleFinish posts, so a change made before that call takes effect.
     */
    var delayMillis = 1000L

    /**
     * Because it is lazy, onDestroy's removeCallbacks creates it even when scheduleFinish never
     * ran; the removal then finds nothing queued.
     */
    private val delayedRunnable: Runnable by lazy { DiversionRunnable(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b4)
        LoanTracker.init()

        // Each start has its own try, so a throwing startService (such as a background-start
        // restriction) neither skips the other job nor aborts onCreate.
        try {
            val context = LoanApplication.appContext()
            val intent = Intent(context, PilippinasService::class.java)
            intent.putExtra("key_flag", "update_splash_img")
            context.startService(intent)
        } catch (e: Exception) {
        }

        try {
            val context = LoanApplication.appContext()
            val intent = Intent(context, PilippinasService::class.java)
            intent.putExtra("key_flag", "download_protocol")
            context.startService(intent)
        } catch (e: Exception) {
        }

        // Observers are bound to this activity's lifecycle, so they only receive updates while it
        // is active and are dropped when it is destroyed.
        ViewUtils.observe(splashViewModel.routeLiveData, this, SplashRouteObserver(this))
        ViewUtils.observe(splashViewModel.configLiveData, this, ConfigObserver(this))


        val screenWidth = DensityUtils.getScreenWidth(this)
        val screenHeight = DensityUtils.getScreenHeight(this)
        // A null path means there is no stored background, and nothing is loaded.
        val path = SplashBgManager.getSplashBgInfo()?.path
        if (path != null) {
            val show = SplashBgManager.getSplashBgInfo()?.isShow
            val url = SplashBgManager.getSplashBgInfo()?.url
            // A null isShow counts as showing: null or true loads the file, and only false skips
            // it.
            if (show == null || show) {
                val sourceFile = File(path)
                if (sourceFile.exists()) {
                    // Work on the file runs on a thread named "splashThread", using the screen
                    // size read above on the main thread.
                    PermissionManager.runInThread(
                        "splashThread",
                        SplashThreadTask(
                            sourceFile,
                            splashViewModel,
                            url,
                            path,
                            screenWidth,
                            screenHeight
                        )
                    )
                }
            }
        }

        // The image starts 300 px below its place and rises to 0 over 800 ms, speeding up as it
        // goes.
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.rh), "translationY", *floatArrayOf(
            300f,
            0f
        )).apply {
            duration = 800
            interpolator = AccelerateInterpolator()
            addListener(AnimationEndListener(this@SplashActivity))
            start()
        }

        findViewById<AppCompatTextView>(R.id.ah0)?.let {
            ViewUtils.setOnClick(it, TextClickListener(this))
        }
        // The shared MainHandler keeps this task queued beyond the activity's life unless
        // onDestroy removes it.
        MainHandler.handler.postDelayed(skipRunnable, 1600L)
    }

    override fun onDestroy() {
        super.onDestroy()
        val handler = MainHandler.handler
        handler.removeCallbacks(skipRunnable)
        handler.removeCallbacks(delayedRunnable)
    }

    override fun needAutoSize(): Boolean = false

    /**
     * Back is ignored, so the user cannot leave the splash with it.
     */
    override fun onBackPressed() {}

    /**
     * With the default delay, delayedRunnable runs 1000 ms after this call; each call queues it
     * again.
     */
    fun scheduleFinish() {
        MainHandler.handler.postDelayed(delayedRunnable, delayMillis)
    }

    /**
     * Requests only when bundle is null; any non-null bundle makes this a no-op.
     */
    private fun reqPermission(bundle: Bundle?) {
        if (bundle == null) {
            Permissions.requestPermissions(
                this,
                Permissions.getPermissions(true),
                true,
                PermissionGrantedAction(this),
                PermissionDeniedAction(this)
            )
        }
    }

    /**
     * The session is refreshed before MainActivity opens with both refresh and login set to false.
     */
    private fun skipByAbtest() {
        UserSession.refresh()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("refresh", false)
        intent.putExtra("login", false)
        ViewUtils.startActivity(this, MainActivity::class.java, intent)
    }

    /**
     * skipIntent stays null when there is no launch intent or nothing matches, and navigate is
     * still called with null.
     */
    private fun skipNext() {
        var skipIntent: Intent? = null
        if (intent != null) {
            val current = intent
            var uriIntent: Intent? = null
            if (current != null) {
                try {
                    // Deep link data carries a JSON payload after "param="
                    val params = URLDecoder.decode("${current.data}")
                    // When data is null the string "null" is decoded; it has no "param=", so
                    // parsing is skipped.
                    val index = params.indexOf("param=")
                    if (index != -1) {
                        // Adding 6 skips the six characters of "param="; for example,
                        // "...?param={"skipTo":2}" parses {"skipTo":2}.
                        val json = JSONObject(params.substring(index + 6))
                        // A missing skipTo gives -1; that and any value other than 1 or 2 leave
                        // uriIntent null.
                        when (json.optInt("skipTo", -1)) {
                            1 -> if (json.has("path")) {
                                val path = json.optString("path")
                                val webIntent = Intent()
                                webIntent.putExtra("skipTo", 1)
                                webIntent.putExtra("from", 2)
                                val builder = StringBuilder(H5UrlManager.baseUrl)
                                // A path of "loan" yields baseUrl + "/loan", while "/loan" is
                                // appended as it is.
                                if (!path.startsWith("/")) {
                                    builder.append("/")
                                }
                                webIntent.putExtra("url", builder.append(path).toString())
                                webIntent.putExtra("show_title", true)
                                webIntent.putExtra("intercept_webview_back_key", false)
                                webIntent.setClass(this, WebViewActivity::class.java)
                                uriIntent = webIntent
                            }
                            2 -> {
                                val creditIntent = Intent()
                                creditIntent.putExtra("skipTo", 3)
                                creditIntent.putExtra("from", 2)
                                creditIntent.setClass(this, AdditionalCreditActivity::class.java)
                                uriIntent = creditIntent
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a failed decode falls through to the extras route below.
                    uriIntent = null
                }
            }
            if (uriIntent == null) {
                // The key here is lowercase "skipto"; a url is passed only when its value is "h5",
                // and otherwise it is an empty string.
                val skipTo = intent?.extras?.getString("skipto")
                if (skipTo != null) {
                    val url = if (skipTo == "h5") intent?.getStringExtra("url") ?: "" else ""
                    skipIntent = RouteHelper.buildIntent(this, skipTo, url)
                }
                // The id is reported only in this fallback branch, not when a deep link matched.
                val id = intent?.extras?.getString("id")
                if (id != null && id.isNotEmpty()) {
                    LoanTracker.reportId(id)
                }
            } else {
                skipIntent = uriIntent
            }
        }
        RouteHelper.navigate(this, skipIntent, SplashNavigateAction(this), SplashNavigateEndAction(this))
    }
}
