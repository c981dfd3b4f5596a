package com.zalbetor.credit.module.mine

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BindStatusInfo

/** The extra-credit status the account page shows. */
class BindStatusObserver(private val fragment: MineMainFragment) : Observer<BindStatusInfo> {
    override fun onChanged(info: BindStatusInfo?) {
        if (info != null) fragment.refreshBindStatus(info.finish_all_enhance)
    }
}
