package com.base.util

import com.google.gson.Gson

/** JSON to objects with Gson; null for null or unreadable text. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}
