package com.base.util

import com.google.gson.Gson

/** JSON reading and writing with one shared Gson. */
object JsonUtils {
    private val gson = Gson()

    /** The object the JSON describes, or null when it is not JSON of that type. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: com.google.gson.reflect.TypeToken<T>): T? = try {
        gson.fromJson<T>(json, type.type)
    } catch (e: Exception) {
        null
    }
}
