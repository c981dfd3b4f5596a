/*
 * Runs a camera-based liveness check screen: it asks for permissions, opens the camera through
 * LivenessPresenter into a TextureView, may show a five-second countdown panel, and then starts
 * detection. Both onStart's permission result and onSurfaceTextureAvailable call checkPermissions,
 * and isRequestedPermission keeps presenter.openCamera to one call per instance. The presenter
 * reports back through the LivenessView callbacks, which post runnables to the activity's Handler.
 * Once the page is no longer visible, onStop finishes it, and onDestroy cancels pending work and
 * releases the presenter.
 */
package com.zalbetor.credit.module.alivebody

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.liveness.DetectionResult
import com.zalbetor.credit.view.AliveScannerView as LivenessScannerView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.common.util.AppSettings
import core.common.util.MainThreadHandler
import app.common.kit.PermissionManager
import com.zalbetor.credit.util.ViewUtils
import core.loan.app.module.alive.CheckResultRunnable
import core.loan.app.module.alive.DetectionFailedRunnable
import core.loan.app.module.alive.NextActionTask
import core.loan.app.module.alive.TimeoutRunnable
import core.loan.app.permission.Permission
import core.loan.app.permission.PermissionChecker
import lib.app.core.permission.PermissionResultHandler
import core.loan.liveness.CameraPreviewHelper
import core.loan.liveness.PreviewSize
import core.loan.liveness.detect.DetectionError
import core.loan.liveness.detect.LivenessPresenter
import core.loan.liveness.detect.LivenessView
import core.loan.liveness.detect.NextAction
import java.text.DecimalFormat

class AliveActivity : BaseDotActivity(), LivenessView, TextureView.SurfaceTextureListener, View.OnClickListener {

    /**
     * Created in onCreate around the R.id.v5 container; onDestroy clears its activity and
     * container references.
     */
    private var cameraHelper: CameraPreviewHelper? = null

    /**
     * Set the first time the permission callback opens the camera, so any later checkPermissions
     * call does nothing.
     */
    private var isRequestedPermission = false

    /**
     * Created lazily on first use; this activity is passed both as the context and as the
     * LivenessView that receives results.
     */
    private val presenter by lazy { LivenessPresenter(this, this) }

    /**
     * Bound to the looper of the thread that constructs the activity; presenter results are posted
     * here, and onDestroy clears every pending message.
     */
    private val handler = Handler()
    private val format = DecimalFormat("#00")
    /**
     * Seconds left on the countdown panel; onStart sets it back to 5 each time the panel is shown.
     */
    private var countDown = 5

    /**
     * Runs once per second on MainThreadHandler. When the count reaches 0 it starts detection. The
     * "#00" pattern pads to two digits, so 4 shows as "04". resetPreview and onDestroy both
     * cancel this.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            // The count drops before it is shown: starting from 5, the first tick shows 04, and
            // the fifth tick shows 00 and calls resetPreview, about five seconds after onStart
            // posted the first tick.
            countDown--
            findViewById<View>(R.id.cm).findViewById<TextView>(R.id.a8m).text =
                    resources.getString(R.string.ao, format.format(countDown.toLong()))
            if (countDown > 0) {
                MainThreadHandler.handler.postDelayed(this, 1000)
            } else {
                resetPreview()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun checkTimeout(timeLeft: Long) {
        // Each presenter callback wraps its data in a runnable and posts it to handler rather than
        // touching views here, so the work runs in order on handler's thread and is dropped when
        // onDestroy clears the queue.
        handler.post(TimeoutRunnable(timeLeft, this))
    }

    /**
     * Returns null if the layout has no R.id.cv view or its texture is not ready yet.
     */
    override fun getSurfaceTexture(): SurfaceTexture? {
        val textureView = findViewById<TextureView>(R.id.cv)
        return textureView?.surfaceTexture
    }

    /**
     * Ends the countdown panel, whether on time or early: it cancels the pending tick so that tick
     * cannot call back again, records the event, hides the panel and starts detection.
     */
    fun resetPreview() {
        MainThreadHandler.handler.removeCallbacks(countdownRunnable)
        recordEvent("1013-4")
        findViewById<View>(R.id.cm).visibility = View.GONE
        startLiveness()
    }

    /**
     * 在需要用到动态权限的地方调用，判断是否拥有全部权限
     */
    private fun checkPermissions() {
        // The callback goes on only when its list is empty and the camera has not been opened yet,
        // so the two callers together still call openCamera at most once.
        PermissionManager.submit("检测全部权限",
                PermissionChecker.PermissionRequestItem(arrayListOf(
                        Permission()
                )) {
                    if(it.isEmpty() && !isRequestedPermission) {
                        isRequestedPermission = true
                        presenter.openCamera()
                    }
                }
        )
    }

    private fun startLiveness() {
        val enableDebug = AppSettings.Companion.getInstance().isDebug
        // The scanner animation is optional; if there is no R.id.v8 view, the safe call skips it.
        findViewById<LivenessScannerView>(R.id.v8)?.startAnim()
        presenter.startDetection()
    }

    override fun onCheckFaceTooLarge(tooLarge: Boolean) {
        cameraHelper?.showFaceTooLarge(tooLarge)
    }

    override fun onDetectionSuccess() {

    }

    override fun onCheckResult(detectionResult: DetectionResult) {
        handler.post(CheckResultRunnable(detectionResult, this))
    }

    override fun onDetectionFailed(result: DetectionError) {
        handler.post(DetectionFailedRunnable(this, result))
    }

    override fun onNextActionUI(type: NextAction) {
        handler.post(NextActionTask(this, type))
    }

    override fun openCameraResult(isSuccess: Boolean, previewSize: PreviewSize) {
        // On failure a confirm dialog offers two exits: one callback only finishes, and the other
        // opens the app's system settings and then finishes.
        if (!isSuccess) {
            ViewUtils.showConfirmDialog(this,
                    R.string.mj,
                    R.string.mh,
                    R.string.m5,
                    {
                        finish()
                    },
                    {
                        ViewUtils.openAppSettings(applicationContext)
                        finish()
                    })
        } else {
            // Sizes the TextureView to the width and height in pixels that the presenter reports
            // for the opened preview.
            val layoutParams = findViewById<TextureView>(R.id.cv).layoutParams
            layoutParams.width = previewSize.width
            layoutParams.height = previewSize.height
            findViewById<TextureView>(R.id.cv).layoutParams = layoutParams
        }
    }

    override fun onClick(view: View?) {
        if(view == null) {
            return
        }
        // Tapping the countdown text starts detection at once.
        if(view.id == R.id.a8m) {
            resetPreview()
        }
    }

    override fun onBackPressed() {
        // While the countdown panel is showing, back skips it and starts detection instead of
        // leaving the page.
        if(findViewById<View>(R.id.cm).visibility == View.VISIBLE) {
            resetPreview()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a6)
        ViewUtils.setupToolbar(this, findViewById<Toolbar>(R.id.cx))
        findViewById<Toolbar>(R.id.cx).title = ""

        // On API 23 and up the light status bar flag gives dark icons on the R.color.pf
        // background; older versions keep only the stable layout flag.
        val isDarkColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        if (isDarkColor) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // statusBarColor only takes effect while this flag is set.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = ContextCompat.getColor(this, R.color.pf)

        cameraHelper = CameraPreviewHelper(this, findViewById<LinearLayout>(R.id.v5))
        cameraHelper?.start()
        // If the extra is absent, the presenter keeps its own default limit.
        presenter.maxFailedTimes = intent.getIntExtra("key_max_can_failed_times", presenter.maxFailedTimes)
        // Registers the second trigger for checkPermissions; whichever of this and onStart's
        // permission result comes first with an empty list opens the camera.
        findViewById<TextureView>(R.id.cv).surfaceTextureListener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so it cannot call resetPreview on a destroyed activity; clearing
        // handler below likewise drops presenter results that are still queued.
        MainThreadHandler.handler.removeCallbacks(countdownRunnable)
        presenter.release()
        cameraHelper?.activity = null
        cameraHelper?.container = null
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        PermissionManager.submit("检测全部权限",
                PermissionChecker.PermissionRequestItem(arrayListOf(
                        Permission()
                ), PermissionResultHandler(this) {
                    // If permission is granted, the camera is opened and then either the countdown
                    // panel is shown (key_show_dialog defaults to true) or detection starts at
                    // once; if it is refused, the page closes.
                    if (it) {
                        //权限申请成功
                        checkPermissions()
                        if(intent.getBooleanExtra("key_show_dialog", true)) {
                            recordEvent("1013-3")
                            findViewById<View>(R.id.cm).visibility = View.VISIBLE
                            ViewUtils.setSingleClickListener(findViewById<View>(R.id.cm).findViewById<View>(R.id.a8m), this)
                            countDown = 5
                            findViewById<View>(R.id.cm).findViewById<TextView>(R.id.a8m).text=
                                    resources.getString(R.string.ao, countDown.toString())
                            MainThreadHandler.handler.postDelayed(countdownRunnable, 1000)
                        } else {
                            startLiveness()
                        }
                    } else {
                        finish()
                    }
                })
        )
    }

    override fun onStop() {
        super.onStop()
        // Whenever the page stops being visible it finishes, so a liveness attempt never resumes
        // after the user leaves.
        finish()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        checkPermissions()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        presenter.release()
        // Returning false tells the TextureView not to release the SurfaceTexture itself after
        // this callback.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * Event codes for page 1013 that are returned to BaseDotActivity; resetPreview and onStart
     * record 1013-4 and 1013-3 themselves.
     */
    override fun getEntryEvent(): String {
        return "1013-1"
    }

    override fun getBackEvent(): String {
        return "1013-2"
    }

    override fun getStayEvent(): String {
        return "1013-5"
    }

    override fun getPageNumber(): String {
        return "1013"
    }

    companion object {
        const val MIN_BRIGHTNESS = 0
    }
}
