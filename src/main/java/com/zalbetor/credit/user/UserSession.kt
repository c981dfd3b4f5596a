package com.zalbetor.credit.user

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.ResultNipInfo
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

    @JvmStatic
    fun getToken(): String {
        refresh()
        return token
    }

    /** The number last entered to log in. */
    @JvmStatic
    fun getMobile(): String = prefs().getString("mobile", "") ?: ""

    @JvmStatic
    fun saveMobile(mobile: String) {
        prefs().edit().putString("mobile", mobile).apply()
    }

    /** Stores a login answer; its token (none for an empty Login) decides isLoggedIn. */
    @JvmStatic
    fun saveLogin(login: Login) {
        prefs().edit().putString("token", login.access_token ?: "").putString("login", Gson().toJson(login)).apply()
        refresh()
    }

    @JvmStatic
    fun getPhone(): String = getMobile()

    /** The stored login answer (with the account profile), or an empty one. */
    @JvmStatic
    fun currentLogin(): Login =
        prefs().getString("login", null)?.let { Gson().fromJson(it, Login::class.java) } ?: Login()

    /** The NIP is verified: remembered with the step it leads to. */
    @JvmStatic
    fun onNipVerified(context: Context, nipInfo: ResultNipInfo) {
        prefs().edit().putBoolean("nip_verified", true).putInt("nip_next_step", nipInfo.nextStepCode).apply()
    }
}
