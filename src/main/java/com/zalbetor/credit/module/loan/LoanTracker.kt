package com.zalbetor.credit.module.loan

import app.analytics.event.Analytics
import app.common.base.prefs.SharedPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalbetor.credit.net.ApiClient
import modules.loan.app.marketing.launch.SplashTracker
import modules.loan.common.NamedRunnable
import modules.loan.common.ThreadPool

/**
 * Launch and push tracking: the launch time goes to the analytics; an opened push or notification
 * id is reported to the API (api/v1/push/click).
 */
object LoanTracker {
    private val api = ApiClient()

    /** Notes that the user's loan state changed (a step was sent). */
    @JvmStatic
    fun refresh() {
        Analytics.onEvent("loan", "refresh")
    }

    /** Notes that the user applied for a loan (an order is about to be created). */
    @JvmStatic
    fun trackOrder() {
        Analytics.onEvent("loan", "order")
    }

    /** Notes that the liveness check passed (its pass page opened). */
    @JvmStatic
    fun track() {
        Analytics.onEvent("liveness", "pass")
    }

    /** Notes that the user opened the profile from the account page. */
    @JvmStatic
    fun onOpenProfile() {
        Analytics.onEvent("profile", "open")
    }

    /** Reports how long the app took from its start to the splash. */
    @JvmStatic
    fun init() {
        Analytics.onEvent("launch", "splash," + SplashTracker.INSTANCE.elapsed())
    }

    /** Reports the id of the push that opened the app. */
    @JvmStatic
    fun reportId(id: String) = report(id, "launch")

    @JvmStatic
    fun trackNotificationClick(id: String) = report(id, "notification")

    private fun report(id: String, source: String) {
        ThreadPool.executor.execute(NamedRunnable("push-click") {
            try {
                api.post("api/v1/push/click", mapOf("id" to id, "source" to source), Any::class.java)
            } catch (e: Exception) {
            }
        })
    }

    /** Asks for the app's remote settings and merges them into "config_info" (ViewUtils.getConfigInfo reads them). */
    @JvmStatic
    fun requestConfig() {
        ThreadPool.executor.execute(NamedRunnable("config") {
            try {
                val answer = api.post("api/v1/common/config", emptyMap<String, Any>(), JsonObject::class.java)
                if (answer.isSuccess() && answer.data != null) {
                    com.zalbetor.credit.util.ViewUtils.mergeConfigInfo(answer.data!!)
                }
            } catch (e: Exception) {
            }
        })
    }
}
