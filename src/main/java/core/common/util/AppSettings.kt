package core.common.util

import android.content.Context
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Process-wide settings: the application context (set once by the application) and the debug
 * switches, which stay off unless a debug build turns them on.
 */
class AppSettings {
    @JvmField
    var debug = false

    @JvmField
    var enabled = false

    @JvmField
    var logEnabled = false

    @JvmField
    val contextDelegate: ReadWriteProperty<Any?, Context> = Delegates.notNull()

    var context: Context by contextDelegate

    val isDebug: Boolean get() = debug

    /** Mock answers are a debug setting; they stay off unless debug is on. */
    val isMock: Boolean get() = debug && enabled

    companion object {
        @JvmField
        val companion = this

        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AppSettings::context)

        @JvmStatic
        val instance: AppSettings by lazy { AppSettings() }

        @JvmField
        val shared: javax.inject.Provider<AppSettings> = javax.inject.Provider { instance }

        @JvmName("instance")
        fun getInstance(): AppSettings = instance

        fun get(): AppSettings = instance
    }
}
