package app.shared.core.module.login.listener

import android.content.Context

/** Nothing to open: the page beneath is shown again. */
object NoOpAction : (Context) -> Unit {
    override fun invoke(context: Context) = Unit
}
