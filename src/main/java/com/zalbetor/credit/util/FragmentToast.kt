package com.zalbetor.credit.util

import androidx.fragment.app.Fragment

/** Shows the text resId as a short toast while the fragment is attached. */
fun Fragment.showToast(resId: Int) {
    context?.showToast(resId)
}
