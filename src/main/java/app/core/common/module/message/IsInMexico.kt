package app.core.common.module.message

import java.util.Locale

/** Whether the device is set to Mexico. */
fun isInMexico(): Boolean = Locale.getDefault().country.equals("MX", ignoreCase = true)
