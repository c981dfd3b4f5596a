package com.loan.core.ui.additional

import android.app.Activity
import android.view.View

/** The back arrow of a screen acts as the back key. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}
