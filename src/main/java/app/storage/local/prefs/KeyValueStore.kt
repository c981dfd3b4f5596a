package app.storage.local.prefs

import app.common.base.prefs.SharedPrefs

/** Plain values kept in the app's preferences. */
object KeyValueStore {
    @JvmStatic
    fun put(key: String, value: String) = SharedPrefs.putString(key, value)
}
