package com.zalbetor.credit.util

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** The toolbar becomes the screen's action bar, on the given background, and its back arrow closes the screen. */
fun AppCompatActivity.initToolbar(toolbar: Toolbar, bgRes: Int = R.color.pf) {
    toolbar.setBackgroundColor(ContextCompat.getColor(this, bgRes))
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar.setNavigationOnClickListener { onBackPressed() }
}
