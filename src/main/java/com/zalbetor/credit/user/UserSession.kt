package com.zalbetor.credit.user

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.ResultNipInfo
import com.zalbetor.credit.bean.rspbean.AccountInfo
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
        userInfo = null
        salaryInfo = null
        prefs().edit().clear().apply()
        refresh()
    }

    /** The remote settings put the payroll sheet in the application flow. */
    @JvmStatic
    fun isSalaryEntryEnabled(): Boolean = com.zalbetor.credit.util.ViewUtils.getConfigInfo()?.isSalarySheetFlow() ?: false

    /** The remote settings let loans be taken in stages. */
    @JvmStatic
    fun supportsStages(): Boolean = com.zalbetor.credit.util.ViewUtils.getConfigInfo()?.isStageOpen() ?: false

    /** Only a signed-in user can send a payroll sheet. */
    @JvmStatic
    fun isSalaryEntryAllowed(): Boolean = isLoggedIn()

    /** The stored login answer (with the account profile), or an empty one. */
    @JvmStatic
    fun current(): com.zalbetor.credit.bean.Login = currentLogin()

    @JvmStatic
    fun getLogin(): com.zalbetor.credit.bean.Login = current()

    /** The RFC was accepted: the backend keeps it; nothing of it is kept here. */
    @JvmStatic
    fun saveRfcInfo(context: Context, rfcInfo: com.zalbetor.credit.bean.rspbean.ResultRfcInfo) {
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

    /** Stores a login answer; its token (none for an empty Login) decides isLoggedIn, its profile's account_id is the uid. */
    @JvmStatic
    fun saveLogin(login: Login) {
        prefs().edit().putString("token", login.access_token ?: "").putString("uid", login.account_profile?.base_info?.account_id ?: "")
            .putString("login", Gson().toJson(login)).apply()
        refresh()
        // the login answer is the account as of the sign-in: the home's first page reads its status, kind and profile
        setUserInfo(Gson().fromJson(Gson().toJson(login), AccountInfo::class.java))
        modules.loan.app.util.AppInitializer.updateUserId(uid)
        if (token.isNotEmpty()) {
            com.zalbetor.credit.module.service.PilippinasService.start(AppSettings.instance.context, "update_account_info", null)
        }
    }

    @JvmStatic
    fun getPhone(): String = getMobile()

    @JvmStatic
    fun getCurrentPhone(): String = getMobile()

    /** An order was created: the app goes on to the account's next step (the forms, or the main screen). */
    @JvmStatic
    fun handleAccountInfo(activity: android.app.Activity, info: com.zalbetor.credit.bean.rspbean.CommonUserInfo) =
        app.core.common.session.toNextStep(activity, info)

    @JvmStatic
    fun open(activity: android.app.Activity, info: com.zalbetor.credit.bean.rspbean.CommonUserInfo) = handleAccountInfo(activity, info)

    @JvmStatic
    fun hasUnreadNotice(): Boolean = hasNewNotify()

    /** The signed-in user's number, where codes are sent. */
    @JvmStatic
    fun currentUser(): String = getMobile()

    /** The stored login answer, or an empty one; its profile is the last account answer's (one profile for every reader). */
    @JvmStatic
    fun currentLogin(): Login =
        (prefs().getString("login", null)?.let { Gson().fromJson(it, Login::class.java) } ?: Login())
            .also { login -> getUserInfo().account_profile?.let { login.account_profile = it } }

    /** The NIP is verified (the backend keeps it): the application goes on with the step its answer names. */
    @JvmStatic
    fun onNipVerified(context: Context, nipInfo: ResultNipInfo) = app.core.common.session.toNextStep(context, nipInfo)

    // ---- home: the account answer of the last refresh, kept as JSON under "user_info" ----
    private var userInfo: AccountInfo? = null

    @JvmStatic
    fun getUserInfo(): AccountInfo {
        userInfo?.let { return it }
        val json = prefs().getString("user_info", null)
        val info = (if (json.isNullOrEmpty()) null else Gson().fromJson(json, AccountInfo::class.java)) ?: AccountInfo()
        userInfo = info
        return info
    }

    /** The account answer, read as the common user info. */
    @JvmStatic
    fun getInfo(): com.zalbetor.credit.bean.rspbean.CommonUserInfo = getUserInfo()

    @JvmStatic
    fun setUserInfo(info: AccountInfo) {
        userInfo = info
        prefs().edit().putString("user_info", Gson().toJson(info)).apply()
    }

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    /** A user who has had a loan before. */
    @JvmStatic
    fun isRepeatUser(): Boolean = getUserInfo().is_repeat_loan()

    @JvmStatic
    fun isFirstOrder(): Boolean = !isRepeatUser()

    /** The account's order waits for the user's confirmation (order classify USER_ORDER_CONFIRM_LOAN). */
    @JvmStatic
    fun needsOrderConfirmation(): Boolean =
            getUserInfo().orderClassify == com.zalbetor.credit.bean.IHomeFragmentJump.USER_ORDER_CONFIRM_LOAN

    @JvmStatic
    fun hasNewNotify(): Boolean = getUserInfo().new_msg > 0

    /** Forgets the signed-in user: all that was kept of them but the number, which the login page reuses. */
    @JvmStatic
    fun clearSession() {
        val mobile = getMobile()
        token = ""
        uid = ""
        userInfo = null
        salaryInfo = null
        prefs().edit().clear().putString("mobile", mobile).apply()
        // the forms' typed answers (BaseProcessFragment.onDestroyView), the bind status and the order go with the user
        listOf("work_info_input", "contact_info_input", "base_info_input", "identity_info_input", "bankcard_info_input",
            "bind_status", "order_id").forEach { app.common.base.prefs.SharedPrefs.save(it, null) }
    }

    /** Whether the address lists (regions, countries) are still to be downloaded: true until a download ends. */
    @JvmStatic
    fun sharedPrefsDataBill(): Boolean = prefs().getBoolean("data_bill", true)

    @JvmStatic
    fun setDataBillDue(due: Boolean) {
        prefs().edit().putBoolean("data_bill", due).apply()
    }

    /** The backend's time from its last answer (0 until one came). */
    private var serverTime: Long = 0L

    @JvmStatic
    fun getServerTime(): Long = serverTime

    @JvmStatic
    fun setServerTime(time: Long) {
        serverTime = time
    }
    /** The bank statement / salary sheet data the user last saved (cheque number and RFCs). */
    @JvmStatic
    var salaryInfo: com.zalbetor.credit.bean.rspbean.SalaryInfo? = null

    /** Keeps the salary data a screen of this session saved. */
    @JvmStatic
    fun updateSalaryInfo(activity: android.app.Activity, info: com.zalbetor.credit.bean.rspbean.SalaryInfo) {
        salaryInfo = info
    }

    @JvmStatic
    fun applySalaryInfo(activity: android.app.Activity, info: com.zalbetor.credit.bean.rspbean.SalaryInfo) =
            updateSalaryInfo(activity, info)

    /**
     * Goes on with the application after a step the server answered: the next step's screen; after the last
     * step the main screen, or, when the liveness check was the last step, its pass page (which goes on from there).
     */
    @JvmStatic
    fun navigate(context: Context, progress: com.zalbetor.credit.bean.IFillInInfoProgress) =
            if (progress is com.zalbetor.credit.bean.rspbean.LivingPicUpload && progress.isLastStep())
                context.startActivity(android.content.Intent(context, com.zalbetor.credit.module.alivebody.AliveBodyCheckPassActivity::class.java))
            else app.core.common.session.toNextStep(context, progress)

    /** A repeat loan's identity form was accepted: the form closes, back to the screen below it (the repeat home that opened it). */
    @JvmStatic
    fun handleUploadResult(activity: android.app.Activity, result: com.zalbetor.credit.bean.rspbean.ResultUploadInfo) {
        activity.finish()
    }

    /** Only a first loan's applicant may give another bank for the account; a repeat user keeps the bank. */
    @JvmStatic
    fun isBankChangeAllowed(): Boolean = !isRepeatUser()

    @JvmStatic
    fun isNewUser(): Boolean = isFirstOrder()

    @JvmStatic
    fun isOldUser(): Boolean = isRepeatUser()

    @JvmStatic
    fun hasNotifyPoint(): Boolean = hasNewNotify()

    @JvmStatic
    fun hasNotification(): Boolean = hasNewNotify()

    @JvmStatic
    fun hasUnread(): Boolean = hasNewNotify()

    @JvmStatic
    fun isStageEnabled(): Boolean = supportsStages()

    @JvmStatic
    fun getLoginInfo(): Login = getLogin()

    @JvmStatic
    fun getInstance(): AccountInfo = getUserInfo()

    @JvmStatic
    fun redirect(context: Context, progress: com.zalbetor.credit.bean.IFillInInfoProgress) = app.core.common.session.toNextStep(context, progress)

    @JvmStatic
    fun goToNextFillInfoPage(context: Context, progress: com.zalbetor.credit.bean.IFillInInfoProgress) = redirect(context, progress)
}
