/*
 * Runs a guided photo capture whose toolbar title and four guide images depend on
 * `KEY_CAPTURE_TYPE`, while the preview always starts on the back camera. `onCreate` styles the
 * toolbar and status bar, then reads the destination path and sets up `CameraHelper` on a
 * `TextureView`. The shutter saves to that file through `PortraitSavePhotoCallback`. The switch
 * button first covers the preview with a blurred snapshot from `clickBlurImg`, then asks
 * `CameraHelper` to switch with `PortraitSwitchCameraCallback`. A flash button toggles the flash
 * through `Camera.Parameters`, and the activity finishes whenever it stops.
 */
package com.zalbetor.credit.camera

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalbetor.credit.base.BaseActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.shared.app.camera.BlurSetup
import core.shared.app.camera.CameraHelper
import core.shared.app.camera.PortraitSavePhotoCallback
import core.shared.app.camera.PortraitSwitchCameraCallback
import com.zalbetor.credit.util.setOnClick
import app.core.common.ext.setupToolbar
import java.io.File

class PortraitCaptureActivity : BaseActivity() {

    companion object {

        const val KEY_CAPTURE_IMAGE_PATH = "keyCaptureImagePath"

        /**
         * Intent extra choosing which title and guide images to show; it defaults to
         * `CAMERA_BACK`.
         */
        const val KEY_CAPTURE_TYPE = "keyCaptureType"

        const val CAMERA_BACK = 1
        const val CAMERA_FRONT = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ab)
        setupToolbar(
            findViewById<Toolbar>(R.id.gs),
            colorRes = R.color.pf
        )

        // Status bar in the toolbar color with dark icons where supported
        val window = window
        // Translucent bar flags are cleared and `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` is added
        // because `statusBarColor` has no visible effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The light-status-bar flag, which gives dark icons, exists only from API 23 (M); older
        // devices get only `SYSTEM_UI_FLAG_LAYOUT_STABLE`.
        val systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = systemUiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.pf)

        // The path is read with `CaptureActivity`'s key, which holds the same string as this
        // class's own `KEY_CAPTURE_IMAGE_PATH`, so callers may use either constant.
        val captureImagePath = intent.getStringExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH)
        val captureType = intent.getIntExtra(KEY_CAPTURE_TYPE, CAMERA_BACK)

        // There is no `else` branch, so a value other than 1 or 2 leaves the layout's own title
        // and images in place.
        when (captureType) {
            CAMERA_BACK -> {
                findViewById<Toolbar>(R.id.gs)?.title = getString(R.string.ka)
                findViewById<AppCompatImageView>(R.id.a1m)?.setBackgroundResource(R.drawable.tq)
                findViewById<AppCompatImageView>(R.id.a1n)?.setBackgroundResource(R.drawable.tr)
                findViewById<AppCompatImageView>(R.id.a1o)?.setBackgroundResource(R.drawable.ts)
                findViewById<AppCompatImageView>(R.id.a1p)?.setBackgroundResource(R.drawable.tt)
            }
            CAMERA_FRONT -> {
                findViewById<Toolbar>(R.id.gs)?.title = getString(R.string.k9)
                findViewById<AppCompatImageView>(R.id.a1m)?.setBackgroundResource(R.drawable.tu)
                findViewById<AppCompatImageView>(R.id.a1n)?.setBackgroundResource(R.drawable.tv)
                findViewById<AppCompatImageView>(R.id.a1o)?.setBackgroundResource(R.drawable.tw)
                findViewById<AppCompatImageView>(R.id.a1p)?.setBackgroundResource(R.drawable.tx)
            }
        }

        // The capture type changes only the guide UI; the preview always opens the back camera
        // first.
        val initCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
        val textureView: TextureView = findViewById(R.id.gr)
        val cameraHelper = CameraHelper(
            this,
            textureView,
            initCameraFacing,
            16
        )

        val takePhotoView = findViewById<ImageView>(R.id.gq)
        takePhotoView.setOnClick {
            val imageFile = File(captureImagePath)
            showLoading(false)
            cameraHelper.savePhoto(
                imageFile,
                PortraitSavePhotoCallback(
                    this,
                    cameraHelper,
                    it
                )
            )
        }
        textureView.setOnClick {
            cameraHelper.focus()
        }

        if (Camera.getNumberOfCameras() < 2) {
            findViewById<ImageView>(R.id.gp).visibility = View.GONE
        }

        // 是否支持手电筒
        val flag = cameraHelper.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // Without the system flash feature, the flash button is hidden; the safe calls tolerate a
        // layout without that view.
        if (!flag) {
            findViewById<ImageView>(R.id.go)?.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.gp)
            .setOnClick {
                // The blur overlay is put in place before loading is shown and the switch begins,
                // so it covers the preview during the change.
                if (Camera.getNumberOfCameras() >= 2) {
                    clickBlurImg()
                    showLoading(true)
                    cameraHelper.switchCamera(
                        PortraitSwitchCameraCallback(this)
                    )
                }
            }

        findViewById<ImageView>(R.id.go)
            ?.setOnClick {
                // `isOn` stays false when there is no camera or the parameters call throws, so the
                // icon falls back to `R.drawable.r3`.
                var isOn = false
                val camera = cameraHelper.cameraHolder.camera
                if (camera != null) {
                    try {
                        val parameters = camera.parameters
                        // Only an exact `FLASH_MODE_ON` turns the flash off; any other mode, e.g.
                        // auto, becomes on and sets `isOn`.
                        if (parameters?.flashMode == Camera.Parameters.FLASH_MODE_ON) {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        } else {
                            parameters?.flashMode = Camera.Parameters.FLASH_MODE_ON
                            isOn = true
                        }
                        // Parameter changes reach the camera only when the modified object is
                        // assigned back like this.
                        camera.parameters = parameters
                    } catch (ignored: Exception) {
                    }
                }
                // The icon follows `isOn`: `r4` after turning the flash on, `r3` otherwise.
                findViewById<ImageView>(R.id.go)
                    ?.setImageResource(if (isOn) R.drawable.r4 else R.drawable.r3)
            }
    }

    // Shows a blurred snapshot of the preview while the camera switches
    private fun clickBlurImg() {
        // The overlay is made visible first, so it stays shown even if the method later returns
        // early or throws.
        findViewById<ImageView>(R.id.tg).visibility = View.VISIBLE

        val activity: Activity = this

        val factory = BlurSetup.instance

        val imageView = findViewById<ImageView>(R.id.tg)
        val cameraPreviewView: TextureView = findViewById(R.id.gr)

        try {
            var bmp = cameraPreviewView.getBitmap()
            // A rotation that is a multiple of 360, such as 0 or 360, counts as upright; 90 does
            // not.
            val angel = cameraPreviewView.rotation % 360 == 0f
            if (!angel) {
                // A rotated frame is dropped to null when no blur processor exists, which ends the
                // method before the image is set.
                bmp = if (factory?.processor == null) {
                    null
                } else {
                    // The rotation is truncated to whole degrees, e.g. 90.7 becomes 90. Rotating
                    // the bitmap by the view's own rotation matches the snapshot to what is shown,
                    // and at 90 the width and height swap.
                    val angle = cameraPreviewView.rotation.toInt()
                    val matrix = Matrix()
                    matrix.postRotate(angle.toFloat())
                    Bitmap.createBitmap(
                        bmp,
                        0,
                        0,
                        bmp.width,
                        bmp.height,
                        matrix,
                        true
                    )
                }
            }

            // Stops here when there is no bitmap, leaving whatever the overlay already showed.
            if (bmp == null) {
                return
            }

            // The processor blurs with radius 20; if the factory or processor is null, the image
            // is set to null.
            imageView.setImageBitmap(
                factory?.processor?.blur(
                    activity,
                    bmp,
                    20f
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Finishing on stop ends the capture when the user leaves instead of resuming it.
     */
    override fun onStop() {
        finish()
        super.onStop()
    }
}
