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

    companion object {
        @JvmField
        val companion = this

        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AppSettings::context)

        @JvmStatic
        val instance: AppSettings by lazy { AppSettings() }

        @JvmName("instance")
        fun getInstance(): AppSettings = instance
    }
}
