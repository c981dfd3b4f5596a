package app.credit.core.module.process.baseinfo

import android.graphics.Bitmap
import android.widget.ImageView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** The base-info form's picture callback: shows the proof picture at path; a newly taken one (not isCache) is then uploaded. */
fun ImageLoadCallback(fragment: BaseInfoParentFragment, path: String, isCache: Boolean): (Bitmap) -> Unit = { bitmap ->
    fragment.view?.findViewById<ImageView>(R.id.cc)?.setImageBitmap(bitmap)
    if (!isCache) fragment.uploadImage()
}
