package f.r.a

import com.google.gson.Gson

/** JSON through Gson; text that is missing or not readable gives null. */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> parseObject(json: String?, type: Class<T>): T? = fromJson(json, type)
}
