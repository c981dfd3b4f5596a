package app.common.kit

import app.common.base.prefs.SharedPrefs

/**
 * Runs named start-up tasks off the main thread, and decides when the home's guides may show:
 * the open-account guide shows at most once a day.
 */
object PermissionManager {
    private const val GUIDE_TIME = "open_guide_time"
    private const val DAY = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun runInThread(name: String, task: Runnable): Thread {
        val thread = Thread(task, name)
        thread.start()
        return thread
    }

    @JvmStatic
    fun request(name: String, task: Runnable): Thread = runInThread(name, task)

    @JvmStatic
    fun clearCache(name: String, task: Runnable): Thread = runInThread(name, task)

    @JvmStatic
    fun canShowGuide(): Boolean =
        System.currentTimeMillis() - SharedPrefs.getLong(GUIDE_TIME, 0L) > DAY

    @JvmStatic
    fun markGuideShown() = SharedPrefs.putLong(GUIDE_TIME, System.currentTimeMillis())

    /** Asks for the item's permissions not yet granted; its callback gets the names still not granted. */
    @JvmStatic
    fun submit(name: String, item: core.loan.app.permission.PermissionChecker.PermissionRequestItem) {
        lib.app.core.permission.PermissionHelper.ask(item.permissions, item.onChecked)
    }

    @JvmStatic
    fun requestPermissions(name: String, item: core.loan.app.permission.PermissionChecker.PermissionRequestItem) = submit(name, item)

    @JvmStatic
    fun check(name: String, task: Runnable): Thread = runInThread(name, task)
}
