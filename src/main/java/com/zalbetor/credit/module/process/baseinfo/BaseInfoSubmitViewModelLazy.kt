/*
 * Resolves the BaseInfoViewModel for a fragment with the fragment's own factory, as a function
 * that can back a lazy property; repeated calls on one fragment return the same instance.
 */
package com.zalbetor.credit.module.process.baseinfo

import androidx.lifecycle.ViewModelProviders
import app.credit.core.module.process.baseinfo.BaseInfoViewModel
import com.zalbetor.credit.base.BaseFragment

class BaseInfoSubmitViewModelLazy(
    private val fragment: BaseFragment
) : Function0<BaseInfoViewModel> {
    override fun invoke(): BaseInfoViewModel {
        return ViewModelProviders.of(fragment, fragment.getViewModelFactory())
            .get(BaseInfoViewModel::class.java)
    }
}
