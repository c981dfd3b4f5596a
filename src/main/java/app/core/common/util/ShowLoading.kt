package app.core.common.util

import com.zalbetor.credit.base.BaseActivity

/** Shows the screen's loading dialog; the back key may close it. */
fun BaseActivity.showLoading() {
    showLoading(true)
}
