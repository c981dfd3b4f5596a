package lib.credit.app.data.liveness

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.zalbetor.credit.net.ApiClient
import io.reactivex.schedulers.Schedulers

/**
 * The liveness check's licence: fetched from the backend, kept while it is valid, and given up on
 * release. authenticate answers on the main thread whether a valid licence is held.
 */
class LivenessRepository(private val api: ApiClient) {
    @Volatile
    private var expireTime = 0L

    fun authenticate(context: Context, callback: (Boolean) -> Unit) {
        val main = Handler(context.mainLooper ?: Looper.getMainLooper())
        if (System.currentTimeMillis() < expireTime) {
            main.post { callback(true) }
            return
        }
        Schedulers.io().scheduleDirect {
            val valid = try {
                val response = api.post("api/v1/liveness/license", mapOf("package" to context.packageName), JsonObject::class.java)
                val data = response?.data
                if (response != null && response.isSuccess && data != null && data.has("expire_time")) {
                    expireTime = data.get("expire_time").asLong
                }
                System.currentTimeMillis() < expireTime
            } catch (e: Exception) {
                false
            }
            main.post { callback(valid) }
        }
    }

    fun release() {
        expireTime = 0L
    }
}
