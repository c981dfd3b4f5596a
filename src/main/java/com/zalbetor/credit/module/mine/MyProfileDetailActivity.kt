/*
 * Picks one profile section fragment from the int extra under JUMP_TO_FRAGMENT and shows it in the
 * activity's container. The choice is made once in onCreate and again in onNewIntent, so a reused
 * instance rebuilds its content. A missing or unknown index closes the activity instead of showing
 * an empty screen.
 */
package com.zalbetor.credit.module.mine

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalbetor.credit.base.BaseFragmentActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * This activity shows the profile fragment chosen by [JUMP_TO_FRAGMENT]
 */
class MyProfileDetailActivity : BaseFragmentActivity() {
    override fun getFragmentViewId(): Int = R.id.p7

    companion object {
        /**
         * Key shared with MyProfileActivity.openDetailFragment; the values 1 to 5 below are the
         * only indexes that show a fragment.
         */
        const val JUMP_TO_FRAGMENT = "show_fragment"
        const val BASE_INFO_FRAGMENT = 1
        const val WORK_INFO_FRAGMENT = 2
        const val CONTACT_INFO_FRAGMENT = 3
        const val IDENTITY_INFO_FRAGMENT = 4
        const val BANKCARD_INFO_FRAGMENT = 5
    }

    fun showFragment() {
        // A missing extra yields -1, which falls to else and calls finish. For example, an extra
        // of 3 creates MineContactFragment.
        when (intent.getIntExtra(JUMP_TO_FRAGMENT, -1)) {
            // base info
            BASE_INFO_FRAGMENT -> replaceFragment(Fragment.instantiate(this, MineBaseInfoFragment::class.java.name, null) as MineBaseInfoFragment)
            // work info
            WORK_INFO_FRAGMENT -> replaceFragment(Fragment.instantiate(this, MineWorkInfoFragment::class.java.name, null) as MineWorkInfoFragment)
            //contact info
            CONTACT_INFO_FRAGMENT -> replaceFragment(Fragment.instantiate(this, MineContactFragment::class.java.name, null) as MineContactFragment)
            //identity info
            IDENTITY_INFO_FRAGMENT -> replaceFragment(Fragment.instantiate(this, MineIdentityFragment::class.java.name, null) as MineIdentityFragment)
            //bankcard info
            BANKCARD_INFO_FRAGMENT -> replaceFragment(Fragment.instantiate(this, MineBankinfoFragment::class.java.name, null) as MineBankinfoFragment)
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.au)
        // Called after setContentView so the fragment container from layout au already exists.
        showFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-runs the choice, reading the activity's intent property.
        showFragment()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
