package app.loan.core.ext

import com.zalbetor.credit.view.BaseInfoView

/** Shows the message as this field's error, with the error icon. */
fun BaseInfoView.setTextError(message: String) = setError(message, true)

fun BaseInfoView.setTextError(resId: Int) = setError(resId, true)
