package app.credit.core.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks where a picture comes from: the gallery or the camera. */
class ImageSourceDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.image_source_dialog)
    }

    /** pick runs for the gallery, camera for the camera; the dialog closes first. */
    fun setCallbacks(pick: () -> Unit, camera: () -> Unit) {
        findViewById<View>(R.id.image_source_gallery).setOnClickListener { dismiss(); pick() }
        findViewById<View>(R.id.image_source_camera).setOnClickListener { dismiss(); camera() }
    }
}
