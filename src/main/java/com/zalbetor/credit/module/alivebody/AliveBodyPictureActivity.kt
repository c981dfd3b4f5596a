/*
 * Captures a front-camera photo for a liveness step, shows it enlarged for review, and passes its
 * path on when the user confirms. Tapping the shutter builds a new JPEG path and hands it, with a
 * LivenessUploadCallback wrapping this activity, to the camera helper's detect call.
 * showPreviewImage grows the preview and resetPreview shrinks it back, both through
 * animatePreview, which keeps the shutter hidden while the preview is large. Confirm packs the
 * photo path into a DetectionResult and confirmToUpload forwards it to AliveBodyCopyActivity. Any
 * onStop finishes the activity.
 */
package com.zalbetor.credit.module.alivebody

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.zalbetor.credit.base.BaseDotActivity
import com.zalbetor.liveness.DetectionResult
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.shared.app.camera.CameraHelper as LivenessDetector
import com.zalbetor.credit.util.setOnClick
import core.credit.app.ext.setOnClickAction
import app.core.common.ext.setupToolbar
import app.credit.core.util.startActivity
import app.credit.core.image.ImageLoader
import core.credit.app.module.alive.ImageErrorCallback
import app.credit.core.module.process.baseinfo.ImageLoadCallback
import core.credit.app.module.alive.LivenessUploadCallback
import core.credit.app.module.alive.PreviewUpdateListener
import app.base.sdk.file.FileUtils
import java.io.File

open class AliveBodyPictureActivity : BaseDotActivity(), View.OnClickListener {

    /**
     * Read when the user confirms; while it is null, the image_best entry becomes an empty string
     * rather than being left out.
     */
    var pictureFile: File? = null
    var livenessDetector: LivenessDetector? = null
    public override fun getPageNumber(): String = "1046"
    public override fun getEntryEvent(): String = "1046-1"
    public override fun getBackEvent(): String = "1046-5"
    public override fun getStayEvent(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a7)
        val toolbar: Toolbar = findViewById(R.id.cx)
        setupToolbar(toolbar, colorRes = R.color.pg)
        val textureView: TextureView = findViewById(R.id.cv)
        // Bound to the front camera and drawing into the texture view; the shutter handler reaches
        // it through a safe call.
        livenessDetector = LivenessDetector(this, textureView, Camera.CameraInfo.CAMERA_FACING_FRONT, 16)
        val reSetImageView: AppCompatImageView = findViewById(R.id.cj)
        reSetImageView.setOnClick(this)
        val confirmView: AppCompatImageView = findViewById(R.id.cf)
        confirmView.setOnClick(this)
        val takePictureView: AppCompatImageView = findViewById(R.id.ch)
        takePictureView.setOnClickAction {
            trackEvent("1046-2")
            val context = applicationContext
            // The file name is the current time in milliseconds, so each tap names a new file
            // instead of overwriting an earlier shot.
            val picturePath = FileUtils.createFilePath(context, "${System.currentTimeMillis()}.jpg")
            val file = File(picturePath)
            // Loading is shown before detect is started, so the wait covers the capture.
            showLoading(false)
            livenessDetector?.detect(file, LivenessUploadCallback(this))
        }
    }

    final override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.cf -> {
                trackEvent("1046-3")
                val intent = Intent()
                // The result travels under the key liveness_result with extraFlag set to "0" and
                // the photo path stored under image_best.
                val livenessResult = DetectionResult()
                livenessResult.extraFlag = "0"
                livenessResult.map["image_best"] = pictureFile?.absolutePath ?: ""
                intent.putExtra("liveness_result", livenessResult)
                confirmToUpload(intent)
            }
            R.id.cj -> {
                trackEvent("1046-4")
                // Retake clears the shown bitmap, then resetPreview hides the image view and
                // shrinks the preview.
                val pictureImageView: AppCompatImageView = findViewById(R.id.ci)
                pictureImageView.setImageBitmap(null)
                resetPreview()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Any stop finishes the activity, including switching apps or opening another screen, so
        // coming back starts the capture page over.
        finish()
    }

    override fun onBackPressed() {
        val pictureImageView: AppCompatImageView = findViewById(R.id.ci)
        // While a photo is on display, Back acts as retake instead of leaving, and it logs the
        // same event as the retake button.
        if (pictureImageView.visibility == View.VISIBLE) {
            trackEvent("1046-4")
            resetPreview()
        } else {
            super.onBackPressed()
        }
    }

    fun showImage(file: File) {
        // The view's size is read right after it is made visible and is passed to the loader as
        // the target size.
        findViewById<AppCompatImageView>(R.id.ci).visibility = View.VISIBLE
        val width = findViewById<AppCompatImageView>(R.id.ci).width
        val height = findViewById<AppCompatImageView>(R.id.ci).height
        ImageLoader.loadImage(this, width, height, file.absolutePath,
                onLoaded = ImageLoadCallback(this), onError = ImageErrorCallback(this))
    }

    fun showPreviewImage() {
        findViewById<AppCompatImageView>(R.id.ci).visibility = View.VISIBLE
        // Going from 0.2 to 1.0 grows the preview, and since end is greater than start, the end of
        // the animation leaves the shutter hidden.
        animatePreview(0.2f, 1.0f)
    }

    // Scales the preview between the two factors; the shutter button is hidden while animating
    // and shown again once the preview has shrunk back.
    fun animatePreview(start: Float, end: Float) {
        val frameLayout: FrameLayout = findViewById(R.id.ck)
        // The width inside the padding, for example 1000 for a 1080-wide layout with 40 padding on
        // each side, is the width the update listener scales against.
        val totalWidth = frameLayout.width - frameLayout.paddingLeft - frameLayout.paddingRight
        val isInitShow = findViewById<AppCompatImageView>(R.id.ch).visibility == View.VISIBLE
        if (isInitShow) findViewById<AppCompatImageView>(R.id.ch).visibility = View.GONE
        val previewAnimator = ValueAnimator.ofFloat(start, end)
        previewAnimator.addUpdateListener(PreviewUpdateListener(this, totalWidth))
        previewAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // Only a shrink brings the shutter back, for example resetPreview's 1.0 to 0.2,
                // and only while the shutter is still hidden.
                if (findViewById<AppCompatImageView>(R.id.ch).visibility == View.GONE && end < start) {
                    findViewById<AppCompatImageView>(R.id.ch).visibility = View.VISIBLE
                }
            }
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
        previewAnimator.start()
    }

    fun resetPreview() {
        findViewById<AppCompatImageView>(R.id.ci).visibility = View.GONE
        animatePreview(1.0f, 0.2f)
    }

    open fun confirmToUpload(intent: Intent) {
        // The target class is set on the intent and also passed to startActivity, and the activity
        // then finishes so Back does not return here.
        intent.setClass(this, AliveBodyCopyActivity::class.java)
        startActivity(AliveBodyCopyActivity::class.java,
                intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
