package com.zalbetor.credit.ext

import com.zalbetor.credit.view.BaseInfoView

/** Shows the message resId as this field's error, with the error icon. */
fun BaseInfoView.showError(resId: Int) {
    setError(resId, true)
}

/** Shows message as this field's error, with the error icon. */
fun BaseInfoView.showError(message: String) {
    setError(message, true)
}
