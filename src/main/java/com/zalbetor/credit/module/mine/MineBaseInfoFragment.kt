package com.zalbetor.credit.module.mine

import com.zalbetor.credit.module.process.baseinfo.BaseInfoParentFragment

/** The profile's basic information, edited outside the application steps: back closes it. */
class MineBaseInfoFragment : BaseInfoParentFragment() {
    override fun onFragmentBackPressed(): Boolean {
        finish()
        return true
    }
}
