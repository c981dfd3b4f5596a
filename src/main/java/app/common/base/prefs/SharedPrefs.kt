/*
 * Every accessor reopens the preferences file named app_prefs in private mode through AppSettings'
 * context and reads with the caller's default. Writes go through apply, which returns before the
 * change reaches disk. put and save are other names for putBoolean and putString.
 */
package app.common.base.prefs

import android.content.Context
import android.content.SharedPreferences
import core.common.util.AppSettings

/** The app's key-value store, kept in the application's default shared preferences file. */
object SharedPrefs {
    /**
     * A getter rather than a stored field, so the file is looked up again on every call.
     */
    private val prefs: SharedPreferences
        get() = AppSettings.instance.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmStatic fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)
    @JvmStatic fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    @JvmStatic fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)
    @JvmStatic fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    /**
     * Gives null when the key is missing and def is null.
     */
    @JvmStatic fun getString(key: String, def: String?): String? = prefs.getString(key, def)
    /** With a default that is not null the answer is never null. */
    @JvmStatic @JvmName("getStringOr") fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def
    /**
     * Android's editor treats a null value as removing the key.
     */
    @JvmStatic fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    @JvmStatic fun put(key: String, value: Boolean) = putBoolean(key, value)
    @JvmStatic fun save(key: String, value: String?) = putString(key, value)
}
