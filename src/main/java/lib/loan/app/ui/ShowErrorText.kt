/*
 * Shows message as the field's error through the showError extension.
 */
package lib.loan.app.ui

import com.zalbetor.credit.ext.showError
import com.zalbetor.credit.view.BaseInfoView

fun showErrorText(view: BaseInfoView, message: String) = view.showError(message)
