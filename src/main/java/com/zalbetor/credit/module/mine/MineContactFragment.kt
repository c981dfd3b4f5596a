package com.zalbetor.credit.module.mine

import com.zalbetor.credit.module.process.contact.ContactParentFragment

/** The profile's contacts, edited outside the application steps: back closes it. */
class MineContactFragment : ContactParentFragment() {
    override fun onFragmentBackPressed(): Boolean {
        finish()
        return true
    }
}
