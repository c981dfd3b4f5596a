package app.core.common.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Makes the toolbar the screen's action bar with a back arrow that acts as the back key; the
 * colours, when given, are its background and title colours.
 */
@JvmOverloads
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, colorRes: Int = 0, titleColor: Int = 0) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    if (colorRes != 0) toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    if (titleColor != 0) toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColor))
    toolbar.setNavigationOnClickListener { onBackPressed() }
}

@JvmName("setupToolbarOf")
fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, colorRes: Int = 0, titleColor: Int = 0) =
        activity.setupToolbar(toolbar, colorRes, titleColor)
