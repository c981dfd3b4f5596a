package core.common.util

/**
 * Process-wide debug switches. Both stay off unless a debug build turns them on.
 */
class AppSettings {
    @JvmField
    var enabled = false

    @JvmField
    var logEnabled = false

    companion object {
        private val INSTANCE = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = INSTANCE
    }
}
