package com.zalbetor.credit.ext

import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts the intent from the fragment, whose onActivityResult gets the answer under requestCode. */
fun startForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
    fragment.startActivityForResult(intent, requestCode)
}
