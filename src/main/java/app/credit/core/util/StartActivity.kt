package app.credit.core.util

import android.content.Context
import android.content.Intent
import com.zalbetor.credit.util.ViewUtils

/** Opens the screen of that class with the intent's extras (a new intent when null). */
fun Context.startActivity(cls: Class<*>, intent: Intent?) = ViewUtils.startActivity(this, cls, intent)
