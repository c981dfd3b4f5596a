/*
 * Hosts one RepeatIdentityFragment. onCreate sets the layout, creates the fragment with no
 * arguments and puts it into the container whose id getFragmentViewId returns.
 */
package com.zalbetor.credit.module.repeat

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zalbetor.credit.base.BaseFragmentActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class IdentityInfoActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_info)
        val fragment = Fragment.instantiate(this@IdentityInfoActivity, RepeatIdentityFragment::class.java.name, null) as RepeatIdentityFragment
        replaceFragment(fragment)
    }

    override fun getFragmentViewId() = R.id.fl_container

}
