package com.zalbetor.credit.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * The toolbar becomes the screen's action bar, on the bgRes background with its title in
 * titleColor where one is given, and its back arrow closes the screen.
 */
fun Activity.initToolbar(toolbar: Toolbar?, titleColor: Int = 0, bgRes: Int = R.color.pf) {
    toolbar ?: return
    toolbar.setBackgroundColor(ContextCompat.getColor(this, bgRes))
    if (titleColor != 0) {
        toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColor))
    }
    (this as? AppCompatActivity)?.run {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    toolbar.setNavigationOnClickListener { onBackPressed() }
}
