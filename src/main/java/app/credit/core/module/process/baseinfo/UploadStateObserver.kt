package app.credit.core.module.process.baseinfo

import android.widget.ImageView
import app.credit.core.module.process.photo.UploadImageInfo
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment
import java.io.File
import androidx.lifecycle.Observer

/** The form's proof-picture slot: kept by the form, its picture shown when the file is there. */
class UploadStateObserver(private val fragment: BaseInfoParentFragment) : Observer<UploadImageInfo> {
    override fun onChanged(info: UploadImageInfo?) {
        if (info == null || fragment.isDestroyView()) return
        fragment.uploadInfo = info
        if (File(info.path).isFile) fragment.loadImage(info.path, true)
        else fragment.view?.findViewById<ImageView>(R.id.cc)?.setImageDrawable(null)
        fragment.checkBtnStatus()
    }
}
