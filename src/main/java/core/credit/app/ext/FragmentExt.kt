package core.credit.app.ext

import android.view.View
import com.zalbetor.credit.base.BaseFragment

/** The host's loading dialog, which the user cannot cancel. */
fun BaseFragment.showLoadingDialog() {
    showLoading(false)
}

/** Clicks on this view run action. */
fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}
