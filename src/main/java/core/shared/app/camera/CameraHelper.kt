package core.shared.app.camera

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.FileOutputStream

/** The camera that is open, if any. */
class CameraHolder {
    var camera: Camera? = null
}

/**
 * Runs the camera facing initFacing in textureView: opens it, shows its preview once the texture
 * exists, saves a photo to a file, focuses and switches between front and back. The camera is
 * released when the activity is destroyed.
 */
class CameraHelper(val activity: Activity, val textureView: TextureView, initFacing: Int, val previewMode: Int = 0) :
        TextureView.SurfaceTextureListener {

    val context: Context get() = activity
    val cameraHolder = CameraHolder()
    var facing = initFacing

    init {
        textureView.surfaceTextureListener = this
        open()
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    private fun open(): Boolean {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) {
                return try {
                    cameraHolder.camera = Camera.open(id)
                    textureView.surfaceTexture?.let { startPreview(it) }
                    true
                } catch (e: RuntimeException) {
                    false
                }
            }
        }
        return false
    }

    private fun startPreview(texture: SurfaceTexture) {
        val camera = cameraHolder.camera ?: return
        try {
            camera.setPreviewTexture(texture)
            camera.startPreview()
        } catch (e: Exception) {
        }
    }

    fun release() {
        cameraHolder.camera?.let {
            it.stopPreview()
            it.release()
        }
        cameraHolder.camera = null
    }

    fun takePicture(file: File, callback: (File?) -> Unit) = savePhoto(file, callback)

    fun detect(file: File, callback: (File?) -> Unit) = savePhoto(file, callback)

    /** Takes a picture and writes its JPEG bytes to file; the callback gets the file, or null on failure. */
    fun savePhoto(file: File, callback: (File?) -> Unit) {
        val camera = cameraHolder.camera
        if (camera == null) {
            callback(null)
            return
        }
        try {
            camera.takePicture(null, null) { data, cam ->
                val saved = try {
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { it.write(data ?: ByteArray(0)) }
                    file
                } catch (e: Exception) {
                    null
                }
                // takePicture stops the preview; it starts again for the next shot
                try {
                    cam?.startPreview()
                } catch (e: RuntimeException) {
                }
                callback(saved)
            }
        } catch (e: RuntimeException) {
            callback(null)
        }
    }

    fun focus() {
        try {
            cameraHolder.camera?.autoFocus(null)
        } catch (e: RuntimeException) {
        }
    }

    /** Opens the camera on the other side; the callback tells whether it opened. */
    fun switchCamera(callback: (Boolean) -> Unit) {
        release()
        facing = if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
                else Camera.CameraInfo.CAMERA_FACING_BACK
        callback(open())
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startPreview(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        release()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
