package app.common.kit

import core.common.util.AppSettings

/** Whether debug logging is on (the app's debug switch). */
class LogConfig private constructor() {
    val debug: Boolean
        get() = AppSettings.instance.debug

    val enabled: Boolean get() = debug

    companion object {
        private val INSTANCE = LogConfig()

        @JvmStatic
        fun get(): LogConfig = INSTANCE

        @JvmStatic
        fun getInstance(): LogConfig = get()
    }
}
