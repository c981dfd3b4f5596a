package com.zalbetor.credit.module.loan

import app.analytics.event.Analytics
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.module.service.PilippinasService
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

    /** Notes that the user applied for a loan (an order is about to be created) and sends the device facts its review reads. */
    @JvmStatic
    fun trackOrder() {
        Analytics.onEvent("loan", "order")
        PilippinasService.start(LoanApplication.Companion.appContext, "upload_mclc", null)
    }

    @JvmStatic
    fun recordCreateOrder() = trackOrder()

    /** Notes that the liveness check passed (its pass page opened): the camera's pictures are no longer needed. */
    @JvmStatic
    fun track() {
        Analytics.onEvent("liveness", "pass")
        PilippinasService.start(LoanApplication.Companion.appContext, "delete_camera_cache", null)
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

    /** Asks for the app's remote settings (the service's config_info job keeps them where ViewUtils.getConfigInfo reads them). */
    @JvmStatic
    fun requestConfig() = PilippinasService.start(LoanApplication.Companion.appContext, "config_info", null)
}
