package lib.app.base.util

import android.content.Context
import com.zalbetor.credit.util.ViewUtils

/** Opens the screen of that class. */
fun Context.openActivity(cls: Class<*>) = ViewUtils.startActivity(this, cls, null)
