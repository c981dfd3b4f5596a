package com.base.lib.prefs

import app.common.base.prefs.SharedPrefs

/** Flags and small values of the app, kept in the app's key-value store. */
object BooleanPrefs {
    @JvmStatic fun getString(key: String, def: String?): String = SharedPrefs.getString(key, def) ?: def ?: ""
    @JvmStatic fun putString(key: String, value: String?) = SharedPrefs.putString(key, value)
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = SharedPrefs.getBoolean(key, def)
    @JvmStatic fun get(key: String, def: Boolean): Boolean = getBoolean(key, def)
    @JvmStatic fun setBoolean(key: String, value: Boolean) = SharedPrefs.putBoolean(key, value)
}
