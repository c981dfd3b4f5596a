package core.credit.app.ext

import android.view.View
import com.zalbetor.credit.util.ViewUtils

/** A tap runs action, taps closer than half a second to the last one excepted. */
fun View.safeClick(action: (View) -> Unit) {
    ViewUtils.setOnSingleClick(this) { action(it) }
}
