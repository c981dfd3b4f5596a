/*
 * Resolves the SecondaryViewModel for a fragment with the fragment's own factory, as a function
 * that can back a lazy property; repeated calls on one fragment return the same instance.
 */
package com.zalbetor.credit.module.process.baseinfo

import androidx.lifecycle.ViewModelProviders
import app.credit.core.module.upload.SecondaryViewModel
import com.zalbetor.credit.base.BaseFragment

class BaseInfoDetailViewModelLazy(
    private val fragment: BaseFragment
) : Function0<SecondaryViewModel> {
    override fun invoke(): SecondaryViewModel {
        return ViewModelProviders.of(fragment, fragment.getViewModelFactory())
            .get(SecondaryViewModel::class.java)
    }
}
