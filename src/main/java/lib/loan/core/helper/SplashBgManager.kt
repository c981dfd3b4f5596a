/*
 * Keeps one splash background record as Gson JSON under the key "info"; saving null removes the
 * key, and a missing or unparsable value reads back as null.
 */
package lib.loan.core.helper

import android.content.Context
import com.google.gson.Gson
import com.zalbetor.credit.manager.SplashBgInfo
import core.common.util.AppSettings

/** The downloaded splash background, kept as JSON in the "splash_bg" preferences. */
object SplashBgManager {
    private val gson = Gson()

    /**
     * Looked up on each call through AppSettings' context, which must be set before first use.
     */
    private fun prefs() = AppSettings.instance.context.getSharedPreferences("splash_bg", Context.MODE_PRIVATE)

    @JvmStatic
    fun getSplashBgInfo(): SplashBgInfo? {
        val json = prefs().getString("info", null) ?: return null
        return try {
            gson.fromJson(json, SplashBgInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun save(info: SplashBgInfo?) {
        prefs().edit().putString("info", if (info == null) null else gson.toJson(info)).apply()
    }
}
