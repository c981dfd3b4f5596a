package core.credit.app.ext

import android.view.View
import com.zalbetor.credit.util.ViewUtils

/** The listener hears taps, those closer than half a second to the last one excepted. */
fun View.setSafeOnClickListener(listener: View.OnClickListener) {
    ViewUtils.setOnSingleClick(this, listener)
}
