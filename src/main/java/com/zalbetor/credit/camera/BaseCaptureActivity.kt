/*
 * Base screen for taking one photo: it shows a live camera feed, then an overlay of the captured
 * image with retry and confirm buttons. onCreate fixes the output path and wires the buttons.
 * onStart requests permissions and creates the camera only if camera access is granted. A capture
 * click hands photoPath to the camera with a TakePictureCallback, and subclasses react through the
 * four abstract hooks. Because onStop finishes the activity, leaving the screen ends the capture
 * flow, so the camera is set up again only in a new instance.
 */
package com.zalbetor.credit.camera

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.base.BaseDotActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

import app.base.sdk.file.FileUtils
import core.shared.app.camera.CameraHelper as CameraController
import app.loan.support.camera.PreviewAnimatorUpdateListener
import app.loan.support.camera.PreviewFailedCallback
import app.loan.support.camera.PreviewLoadedCallback
import app.loan.support.camera.TakePictureCallback
import app.credit.core.image.ImageLoader
import app.loan.support.permission.CameraPermission
import app.loan.support.permission.ContactsPermission
import app.loan.support.permission.GeneralPermission
import app.loan.support.permission.PermissionItem
import app.loan.support.permission.PermissionRequester
import app.loan.support.permission.PermissionUtils
import app.loan.support.permission.PhonePermission
import app.loan.support.permission.StoragePermission
import com.zalbetor.credit.util.ViewUtils

import java.io.File

abstract class BaseCaptureActivity : BaseDotActivity(),View.OnClickListener {
    /**
     * Stays null until the permission callback in onStart creates it, so a capture click before
     * then only shows loading and takes no picture.
     */
    var camera: CameraController?=null
    var photoFile: File? = null
    var photoPath: String = ""
        get
        set

    /**
     * All four tracking hooks required by BaseDotActivity return empty strings here.
     */
    override fun getPageNumber(): String {
        return ""
    }

    override fun getStayEvent(): String {
        return ""
    }

    override fun getBackEvent(): String {
        return ""
    }

    override fun getEntryEvent(): String {
        return ""
    }

    /**
     * onTakePhotoClick runs just before capture, and onPriviewBack runs when back is pressed while
     * the preview is visible. onConfirmClick and onRetryClick come from the overlay buttons.
     */
    abstract fun onTakePhotoClick()
    abstract fun onPriviewBack()
    abstract fun onConfirmClick()
    abstract fun onRetryClick()
    fun hidePreview() {
        findViewById<AppCompatImageView>(R.id.take_camera_preview).visibility = View.GONE
        // Shrinks the preview from full scale to 0.2, the reverse of showPreviewImage.
        animatePreview(1f, 0.2f)
    }

    fun showImage(file: File) {
        findViewById<AppCompatImageView>(R.id.take_camera_preview).visibility = View.VISIBLE
        // The image is decoded to the preview view's current size, and both callbacks receive this
        // activity.
        ImageLoader.loadImage(
            this,
            findViewById<AppCompatImageView>(R.id.take_camera_preview).width,
            findViewById<AppCompatImageView>(R.id.take_camera_preview).height,
            file.absolutePath,
            onLoaded = PreviewLoadedCallback(this),
            onError = PreviewFailedCallback(this)
        )
    }

    fun showPreviewImage() {
        findViewById<AppCompatImageView>(R.id.take_camera_preview).visibility = View.VISIBLE
        animatePreview(0.2f, 1f)
    }

    override fun onBackPressed() {
        // While the captured image is shown, back dismisses it instead of leaving the screen.
        if (findViewById<AppCompatImageView>(R.id.take_camera_preview).visibility == View.VISIBLE){
            onPriviewBack()
            hidePreview()
        }else{
            super.onBackPressed()
        }
    }


    fun animatePreview(from: Float, to: Float) {
        // The animated width is the container's inner width, for example 1080 with 24 padding on
        // each side gives 1032. The update listener receives it together with each animated value.
        val width = findViewById<FrameLayout>(R.id.take_camera_container).width - findViewById<FrameLayout>(R.id.take_camera_container).paddingLeft - findViewById<FrameLayout>(R.id.take_camera_container).paddingRight
        // The capture button is hidden for the whole animation.
        if (findViewById<AppCompatImageView>(R.id.alive_aiv_picture).visibility == View.VISIBLE) {
            findViewById<AppCompatImageView>(R.id.alive_aiv_picture).visibility= View.GONE
        }
        val anim = ValueAnimator.ofFloat(from, to)
        anim.addUpdateListener(PreviewAnimatorUpdateListener(this, width))
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The capture button comes back only after a shrinking animation, so it stays
                // hidden after showPreviewImage.
                if (findViewById<AppCompatImageView>(R.id.alive_aiv_picture).visibility == View.GONE && to < from) {
                    findViewById<AppCompatImageView>(R.id.alive_aiv_picture).visibility= View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator?) { }

            override fun onAnimationStart(animation: Animator?) { }
        })
        anim.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        ViewUtils.setOnClick(findViewById<AppCompatImageView>(R.id.alive_aiv_try), this@BaseCaptureActivity)
        ViewUtils.setOnClick(findViewById<AppCompatImageView>(R.id.alive_aiv_confirm), this@BaseCaptureActivity)
        if (intent.hasExtra(FILE_PATH)) {
            photoPath = intent.getStringExtra(FILE_PATH)?:""
        }

        // With no extra, an empty extra or a path to a file that does not exist yet, a new file
        // named after the current millisecond timestamp with a .jpg suffix is used.
        if (photoPath.isEmpty() || !File(photoPath).exists()) {
            photoPath = FileUtils.getFilePath(this, System.currentTimeMillis().toString() + ".jpg")
        }

        // The subclass hook runs first, then loading is shown, then the picture is written to
        // photoPath.
        ViewUtils.setOnClickAction(findViewById<AppCompatImageView>(R.id.alive_aiv_picture)) {
           this.onTakePhotoClick()
            val file = File(photoPath)
            showLoading(false)
            camera?.takePicture(file, TakePictureCallback(this@BaseCaptureActivity))
        }
    }

    override fun onStart() {
        super.onStart()
        val permissions = arrayListOf<PermissionItem>()
        permissions.add(GeneralPermission())
        permissions.add(StoragePermission())
        permissions.add(CameraPermission())
        permissions.add(ContactsPermission())
        permissions.add(PhonePermission())
        PermissionRequester.request(this, permissions,false,{
            // When the platform needs runtime permissions and camera access is still denied, the
            // screen closes. Otherwise the texture view is revealed before the controller is bound
            // to it.
            if (PermissionUtils.requiresRuntimePermission() && ContextCompat.checkSelfPermission(LoanApplication.getAppContext(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                finish()
            }else{
                findViewById<TextureView>(R.id.alive_textureview).visibility= View.VISIBLE
                camera=CameraController(this,findViewById<TextureView>(R.id.alive_textureview),0)
            }
        },{})
    }

    override fun onStop() {
        super.onStop()
        // Finishing here means the activity never returns from the background, and onStart's
        // permission request and camera setup run at most once per instance.
        finish()
    }

    /**
     * Final so subclasses handle the buttons only through the hooks. Retry clears the shown bitmap
     * and hides the overlay before notifying the subclass.
     */
    final override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.alive_aiv_confirm -> {
                onConfirmClick()
            }
            R.id.alive_aiv_try -> {
                findViewById<AppCompatImageView>(R.id.take_camera_preview).setImageBitmap(null)
                hidePreview()
                onRetryClick()
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * Intent extra key for a caller-supplied output path. It is kept only if that file already
         * exists.
         */
        const val FILE_PATH = "filePath"

    }
}
