package com.zalbetor.credit.ext

import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts the screen; its result comes back to this fragment's onActivityResult with requestCode. */
@Suppress("DEPRECATION")
fun Fragment.startForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
}

/** The same, with the fragment named first. */
@JvmName("startFragmentForResult")
fun startForResult(fragment: Fragment, intent: Intent, requestCode: Int) = fragment.startForResult(intent, requestCode)
