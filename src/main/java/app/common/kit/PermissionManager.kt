package app.common.kit

import app.common.base.prefs.SharedPrefs

/**
 * Decides when the home's guides may show: the open-account guide shows at most once a day.
 */
object PermissionManager {
    private const val GUIDE_TIME = "open_guide_time"
    private const val DAY = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun canShowGuide(): Boolean =
        System.currentTimeMillis() - SharedPrefs.getLong(GUIDE_TIME, 0L) > DAY

    @JvmStatic
    fun markGuideShown() = SharedPrefs.putLong(GUIDE_TIME, System.currentTimeMillis())
}
