// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the A/B test switches the app
// kept from the config answer (AbTestTask).
package f.f.a

import app.common.base.prefs.SharedPrefs
import org.json.JSONObject

/**
 * Remote switches for A/B tests, kept as JSON under "remote_config". Each entry is either a plain
 * value or an object {"value": ..., "vid": ...} that also names the test variant.
 */
class RemoteConfig {
    fun getConfigJson(): JSONObject {
        val json = SharedPrefs.getString("remote_config", null)
        return if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)
    }

    fun getString(key: String, def: String): String {
        val config = try {
            getConfigJson()
        } catch (e: Exception) {
            return def
        }
        val entry = config.optJSONObject(key)
        if (entry != null) {
            return entry.optString("value", def)
        }
        return config.optString(key, def)
    }
}
