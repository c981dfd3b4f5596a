/*
 * Captures one photo into a file path passed in the launching intent, using the back or front
 * camera as that intent asks. `onCreate` cancels right away if the path is missing. Otherwise it
 * starts a `CameraHelper` preview on a `TextureView` and wires the buttons. The shutter saves to
 * the file and hands the result to `SavePhotoCallback`. Tapping the preview focuses, and a switch
 * button exists only on devices reporting two or more cameras. The activity finishes whenever it
 * stops, and `finish` requests portrait orientation first.
 */
package com.zalbetor.credit.camera

import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.zalbetor.credit.base.BaseActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.shared.app.camera.CameraHelper
import core.shared.app.camera.SavePhotoCallback
import core.shared.app.camera.SwitchCameraCallback
import com.zalbetor.credit.util.setOnClick
import java.io.File

class CaptureActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra holding the destination file path; a null or empty value makes the activity
         * return `RESULT_CANCELED` at once.
         */
        const val KEY_CAPTURE_IMAGE_PATH = "keyCaptureImagePath"

        /**
         * Intent extra choosing the camera; it defaults to `CAMERA_BACK` when absent.
         */
        const val KEY_CAMERA_TYPE = "keyCameraType"
        const val CAMERA_BACK = 1
        const val CAMERA_FRONT = 2
    }

    /**
     * The orientation request is wrapped so any exception from it is ignored and `super.finish()`
     * still runs.
     */
    override fun finish() {

        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignored: Exception) {
        }

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val captureImagePath = intent.getStringExtra(KEY_CAPTURE_IMAGE_PATH)
        val cameraType = intent.getIntExtra(KEY_CAMERA_TYPE, CAMERA_BACK)

        // Returning before `setContentView` means no views are looked up or wired when the path is
        // absent.
        if (TextUtils.isEmpty(captureImagePath)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        setContentView(R.layout.aa)

        // Only `CAMERA_BACK` selects the back camera; `CAMERA_FRONT` and any other number, e.g. 5,
        // open the front camera.
        val initCameraFacing = if (cameraType == CAMERA_BACK) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
        val textureView: TextureView = findViewById(R.id.gr)
        val cameraHelper = CameraHelper(this, textureView, initCameraFacing, 17)

        val takePhotoView = findViewById<ImageView>(R.id.gq)
        takePhotoView.setOnClick {
            val imageFile = File(captureImagePath)
            showLoading(false)
            cameraHelper.savePhoto(imageFile, SavePhotoCallback(this, cameraHelper, it))
        }
        textureView.setOnClick {
            cameraHelper.focus()
        }

        findViewById<AppCompatImageView>(R.id.t3)
                .setOnClick { finish() }

        // The switch button is hidden below two cameras, and its click handler repeats the count
        // check before switching.
        if (Camera.getNumberOfCameras() < 2) {
            findViewById<ImageView>(R.id.gp).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.gp)
                .setOnClick {
                    if (Camera.getNumberOfCameras() >= 2) {
                        showLoading(true)
                        cameraHelper.switchCamera(SwitchCameraCallback(this))
                    }
                }
    }

    /**
     * Finishing in `onStop` means leaving the screen ends the capture instead of resuming it
     * later.
     */
    override fun onStop() {
        finish()
        super.onStop()
    }
}
