package app.credit.core.module.process.baseinfo

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.alivebody.AliveBodyPictureActivity

/** Shows the loaded picture in the picture screen's preview and opens the preview. */
class ImageLoadCallback(private val activity: AliveBodyPictureActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.findViewById<AppCompatImageView>(R.id.ci).setImageBitmap(bitmap)
        activity.showPreviewImage()
    }
}
