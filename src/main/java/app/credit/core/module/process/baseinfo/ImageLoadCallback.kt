package app.credit.core.module.process.baseinfo

import android.graphics.Bitmap
import android.widget.ImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** Shows the proof picture at path; a newly taken one (not isCache) is then uploaded. */
class ImageLoadCallback(
    private val fragment: BaseInfoParentFragment,
    private val path: String,
    private val isCache: Boolean
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        fragment.view?.findViewById<ImageView>(R.id.cc)?.setImageBitmap(bitmap)
        if (!isCache) fragment.uploadImage()
    }
}
