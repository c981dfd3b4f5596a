package com.zalbetor.credit.ext

import com.zalbetor.credit.view.BaseInfoView

/** Shows the message resId as this field's error, with the error icon. */
fun BaseInfoView.showErrorRes(resId: Int) {
    setError(resId, true)
}

@JvmName("showErrorResOn")
fun showErrorRes(view: BaseInfoView, resId: Int) = view.showErrorRes(resId)
