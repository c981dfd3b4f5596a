package app.loan.support.camera

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.camera.BaseCaptureActivity

/** Shows the loaded shot in the capture screen's preview and opens the preview. */
class PreviewLoadedCallback(private val activity: BaseCaptureActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.findViewById<AppCompatImageView>(R.id.take_camera_preview).setImageBitmap(bitmap)
        activity.showPreviewImage()
    }
}
