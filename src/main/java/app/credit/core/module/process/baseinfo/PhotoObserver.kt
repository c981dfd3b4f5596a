package app.credit.core.module.process.baseinfo

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** A proof picture fetched from its url is shown (it is already uploaded). */
class PhotoObserver(private val fragment: BaseInfoParentFragment) : Observer<String> {
    override fun onChanged(path: String?) {
        if (!path.isNullOrEmpty() && !fragment.isDestroyView()) fragment.loadImage(path, true)
    }
}
