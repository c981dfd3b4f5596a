package com.zalbetor.credit.user

import android.content.Context
import android.content.SharedPreferences
import core.common.util.AppSettings

/**
 * The signed-in user, kept in the "user_session" preferences: token, uid and mobile. A user is
 * logged in while a token is stored.
 */
object UserSession {
    private var token: String = ""
    private var uid: String = ""

    private fun prefs(): SharedPreferences =
        AppSettings.instance.context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /** Reads the stored session again. */
    @JvmStatic
    fun refresh() {
        val p = prefs()
        token = p.getString("token", "") ?: ""
        uid = p.getString("uid", "") ?: ""
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        refresh()
        return token.isNotEmpty()
    }

    @JvmStatic
    fun currentId(): String {
        refresh()
        return uid
    }

    /** Forgets the session (the token is no longer valid). */
    @JvmStatic
    fun clear() {
        prefs().edit().clear().apply()
        refresh()
    }

    /** The remote settings put the payroll sheet in the application flow. */
    @JvmStatic
    fun isSalaryEntryEnabled(): Boolean = com.zalbetor.credit.util.ViewUtils.getConfigInfo()?.isSalarySheetFlow() ?: false

    /** Only a signed-in user can send a payroll sheet. */
    @JvmStatic
    fun isSalaryEntryAllowed(): Boolean = isLoggedIn()

    /** The stored login answer (with the account profile), or an empty one. */
    @JvmStatic
    fun current(): com.zalbetor.credit.bean.Login =
        prefs().getString("login", null)?.let { com.google.gson.Gson().fromJson(it, com.zalbetor.credit.bean.Login::class.java) } ?: com.zalbetor.credit.bean.Login()

    @JvmStatic
    fun getLogin(): com.zalbetor.credit.bean.Login = current()

    /** The RFC was accepted: remembered with the step it leads to. */
    @JvmStatic
    fun saveRfcInfo(context: Context, rfcInfo: com.zalbetor.credit.bean.rspbean.ResultRfcInfo) {
        prefs().edit().putBoolean("rfc_uploaded", true).putInt("rfc_next_step", rfcInfo.nextStepCode).apply()
    }

    @JvmStatic
    fun getToken(): String {
        refresh()
        return token
    }
}
