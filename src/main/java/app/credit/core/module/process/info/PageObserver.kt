package app.credit.core.module.process.info

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.module.process.base.BaseProcessFragment

/** The form's kept (or server) input fills the form. */
class PageObserver(private val fragment: BaseProcessFragment) : Observer<IBaseInfoBean> {
    override fun onChanged(info: IBaseInfoBean?) {
        if (info != null) fragment.cacheInfo(info)
    }
}
