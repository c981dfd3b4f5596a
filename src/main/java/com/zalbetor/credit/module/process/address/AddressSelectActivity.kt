/*
 * Shows the address picker under an opaque status bar and opens RegionFragment as its first
 * screen, while the companion holds two extra keys.
 */
package com.zalbetor.credit.module.process.address

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalbetor.credit.base.BaseFragmentActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

class AddressSelectActivity:BaseFragmentActivity() {
    override fun getFragmentViewId(): Int =
        R.id.os

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a5)
        // Status bar with its own background colour and dark icons where supported
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Dark status bar icons need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists from API 23
        // (M); older versions keep only the stable layout flag.
        val uiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = uiVisibility
        window.statusBarColor = ContextCompat.getColor(this, R.color.pg)
        // The first screen is created with null arguments, so it starts with no ids, list or
        // selection extras.
        switchFragment(Fragment.instantiate(this,RegionFragment::class.java.name,null) as RegionFragment)
    }

    companion object{
        /**
         * EXTRA_IDS has the same value as BaseAddreFragment.EXTRA_ID, so "ids" names the joined id
         * string under both constants.
         */
        const val EXTRA_IDS = "ids"
        const val EXTRA_ADDRES = "addres"
    }
}
