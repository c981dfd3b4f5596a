package app.shared.core.listener

import android.view.View

/** The toolbar's navigation arrow runs the given back action. */
class ToolbarNavigationListener(private val onBack: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = onBack()
}
