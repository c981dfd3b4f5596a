/*
 * Bridges a web page's JavaScript to the app, exposing methods the page can call through Android's
 * JavascriptInterface mechanism. Calls arrive from the page with string arguments; the bridge
 * reads or changes UserSession, opens screens through the host's current activity, posts EventBus
 * events, shares text to other apps, and encrypts or decrypts payloads. The only state the methods
 * share is the nullable webHost, which onDestroy clears when the bridge observes a lifecycle; from
 * then on, every method that needs the host silently does nothing. Several methods return 1 or 0
 * so the page can read a plain number back.
 */
package com.zalbetor.credit.module.webview

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.FillInInfoProgressImpl
import com.zalbetor.credit.bean.rspbean.BindStatusInfo
import com.zalbetor.credit.module.additional.AdditionalCreditActivity
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.login.LoginActivity
import com.zalbetor.credit.module.repayment.RepaymentExplainActivity
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import lib.core.app.net.JsonEncryptor
import common.app.core.bus.EventBus
import lib.app.base.module.home.first.LoginRequiredEvent
import common.app.core.page.credit.event.NipVerifyEvent
import shared.app.base.module.webview.ShortLinkErrorConsumer
import shared.app.base.module.webview.ShortLinkMapper
import shared.app.base.module.webview.ShortLinkRequester
import shared.app.base.module.webview.ShortLinkSuccessConsumer
import app.loan.core.module.web.WebHost
import com.zalbetor.credit.user.UserSession
import shared.app.base.util.ShareUtils
import shared.app.base.util.update.UpdateManager
import com.zalbetor.credit.util.ViewUtils
import shared.crypto.base.DataCipher
import app.analytics.event.Analytics
import core.common.util.AppSettings
import shared.util.base.FunctionRunnable
import f.r.a.GsonUtils
import core.runtime.main.MainHandler
import shared.util.base.ToastHelper
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes the host at construction; the bridge itself keeps no other state between calls.
 */
class JsInterface(webHost: WebHost) : LifecycleObserver {
    /**
     * Mutable and nullable so onDestroy can release it; every method reads it through a null
     * check, so calls after release are dropped rather than failing.
     */
    var webHost: WebHost? = webHost
    val debugTag = "debug_WebViewFragment"

    @JavascriptInterface
    fun alreadyCommitAnswer() {
        // Read-modify-write on the cached status: if no status is cached, nothing is flagged and
        // null is stored back.
        val info = BindStatusInfo.statusInfo
        info?.finish_answer_card = true
        BindStatusInfo.statusInfo = info
    }

    //埋点
    @JavascriptInterface
    fun onEvent(page: String, event: String) {
        // Forwards the page and event names unchanged to Analytics.
        Analytics.track(page, event)
    }

    @JavascriptInterface
    fun applyLoan(): Int {
        // A logged-in session only posts LoginRequiredEvent; otherwise LoginActivity opens in
        // normal mode if an activity is available. The page always receives 1, whichever branch
        // ran.
        if (UserSession.isLoggedIn()) {
            EventBus.get(LoginRequiredEvent::class.java).post(LoginRequiredEvent())
        } else {
            val activity = webHost?.currentActivity
            if (activity != null) {
                val intent = Intent()
                intent.setClass(activity, LoginActivity::class.java)
                intent.putExtra(LoginActivity.EXTRA_TYPE, LoginActivity.TYPE_NORMAL)
                ViewUtils.startActivity(activity, LoginActivity::class.java, intent)
            }
        }
        return 1
    }

    @JavascriptInterface
    fun onClick(type: String, params: String?) {
        // Without a current activity every type is ignored, as are unknown types and the types
        // with empty branches.
        val activity = webHost?.currentActivity
        if (activity != null) {
            when (type) {
                "credit" -> ViewUtils.startActivity(activity, AdditionalCreditActivity::class.java)
                // 更新版本
                "update_version" -> {
                    // Leaves onClick early when no updater is available.
                    val updateManager = UpdateManager.getUpdater() ?: return
                    updateManager.check("", false)
                }
                "type_origin_step" -> { }
                "contact" -> { }
                "shareQRCode" -> { }
                "livingAuthorization" -> { }

                "online_helper" -> {
                    val intent = Intent(activity, RepaymentExplainActivity::class.java);
                    intent.putExtra(RepaymentExplainActivity.KEY_TYPE, RepaymentExplainActivity.TYPE_SPEI)
                    ViewUtils.startActivity(activity, RepaymentExplainActivity::class.java, intent)
                }
            }
        }
    }

    @JavascriptInterface
    fun onHelp(type: String, params: String?) {
        val activity = webHost?.currentActivity
        if (activity != null) {
            when (type) {
                "tel" -> {
                    // NEW_TASK lets the dial screen start in its own task; resolving first avoids
                    // starting an intent no installed app can handle and shows a toast instead.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$params"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (activity.packageManager.resolveActivity(intent, 0) != null) {
                        activity.startActivity(intent)
                    } else {
                        ViewUtils.showToast("没找到打电话的App")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun getBaseInfo(): String {
        // Build and version are fixed values; lastId is the last character of the current id, so
        // "10457" gives "7" and an empty id gives "". A JSONException is swallowed and whatever
        // keys were already added are returned.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("build", 220)
            jsonObject.put("version", "1.6.2")
            jsonObject.put("lastId", UserSession.currentId().takeLast(1))
        } catch (e: JSONException) {
        }
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun onRegister() {
        val activity = webHost?.currentActivity
        if (activity != null) {
            // The session is cleared before MainActivity opens with login set to true, and the
            // current activity is then finished so the user cannot go back to it.
            UserSession.clearSession()
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("refresh", false)
            intent.putExtra("login", true)
            ViewUtils.startActivity(activity, MainActivity::class.java, intent)
            activity.finish()
        }
    }

    /**
     * H5 分享
     * @param shareDesc
     * @param shareLink
     * @param shareType
     */
    @JavascriptInterface
    fun share(shareDesc: String, shareLink: String, shareType: String) {
        // Sharing uses supportContext rather than currentActivity; unknown share types do nothing.
        val activity = webHost?.supportContext
        if (activity != null) {
            var msg = ""
            when (shareType) {
                "whatsapp" -> ShareUtils.shareToPackage(activity, shareDesc, shareLink, "com.whatsapp", null)
                "sys_share" -> {
                    // The description and link are joined by CRLF into one text and offered
                    // through the system chooser.
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_TEXT, shareDesc + "\r\n" + shareLink)
                    activity.startActivity(Intent.createChooser(share, ""))
                }
                "twitter_tweet" -> {
                    // The app URI carries the combined encoded text, while the web URL encodes
                    // link and description as separate query parameters.
                    val uri = Uri.parse(
                        String.format(
                            "twitter://post?text=%s",
                            Uri.encode(ShareUtils.buildShareText(shareDesc, shareLink))
                        )
                    )
                    val webUri = String.format(
                        "https://twitter.com/intent/tweet?url=%s&text=%s",
                        Uri.encode(shareLink),
                        Uri.encode(shareDesc)
                    )
                    ShareUtils.shareToPackageWithUri(activity, uri, "com.twitter.android", webUri)
                }
                "twitter_message" -> { // 发送私信
                    val shareMessage = ShareUtils.buildShareText(shareDesc, shareLink)
                    val shareMessageEncode = Uri.encode(shareMessage)
                    // The text is encoded once and reused for both the app URI and the web URL
                    // stored in msg.
                    val uri = Uri.parse("twitter://messages/compose?text=$shareMessageEncode")
                    msg = "https://twitter.com/messages/compose?text=$shareMessageEncode"
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.twitter.android")
                    // When no Twitter app can handle the intent, msg already holds the web compose
                    // URL, so the toast shows that URL.
                    if (intent.resolveActivityInfo(activity.packageManager, 0) == null) {
                        if (msg.isEmpty()) {
                            ViewUtils.showToastRes(R.string.a1c)
                            return
                        } else {
                            ToastHelper.show(LoanApplication.get(), msg)
                        }
                    } else {
                        activity.startActivity(intent)
                    }
                }
                "facebook" -> ShareUtils.shareToPackage(activity, shareDesc, shareLink, "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareLink))
                "facebook_messenger" -> ShareUtils.shareToPackage(activity, shareDesc, shareLink, "com.facebook.orca", null)
            }
        }
    }

    /**
     * H5 获取手机号
     */
    @JavascriptInterface
    fun getMobile(): String {
        return UserSession.getMobile()
    }

    @JavascriptInterface
    fun isLogin(): Int {
        // Returns 1 for any non-empty token and 0 for an empty one.
        return if (UserSession.getToken().length > 0) 1 else 0
    }

    @JavascriptInterface
    fun gotoNextFillInfoPage(time: String?): Int {
        if (time != null) {
            // The time argument is JSON for a FillInInfoProgressImpl; a null argument, an unparsed
            // result or a missing activity skips navigation, but 1 is still returned.
            val progress = GsonUtils.parseObject(time, FillInInfoProgressImpl::class.java)
            if (progress != null) {
                val activity = webHost?.currentActivity
                if (activity != null) UserSession.goToNextFillInfoPage(activity, progress)
            }
        }
        return 1
    }

    /**
     * Annotating the getter exposes it to the page as getSignVersion(), which returns the constant
     * "1".
     */
    @get:JavascriptInterface
    val signVersion: String
        get() = "1"

    /**
     * The getter is exposed as isShowRedDot() and always reports false.
     */
    @get:JavascriptInterface
    val isShowRedDot: Boolean
        get() = false

    /**
     * 复制某个消息
     */
    @JavascriptInterface
    fun clickCopyText(str: String) {
        // The text is copied even after the host is released; only the confirmation toast needs
        // the host's context.
        ViewUtils.copyToClipboard(str)
        val msg = webHost?.supportContext?.getString(R.string.fg)
        if (msg != null) ViewUtils.showToast(msg)
    }

    //NIP输入的验证成功
    @JavascriptInterface
    fun nipVerifySuccess(): Int {
        // Posts a NipVerifyEvent carrying "success" and returns 1.
        EventBus.get(NipVerifyEvent::class.java).post(NipVerifyEvent("success"))
        return 1
    }

    @JavascriptInterface
    fun webfinish() {
        if (webHost != null) {
            // Finishing does nothing once onDestroy has cleared the host.
            webHost!!.finish()
        }
    }

    @JavascriptInterface
    fun toolbarGone(statusBarColor: String, change: Boolean) {
        // Bridge calls run off the UI thread, so the toolbar change is posted to the main handler;
        // the host is checked when the runnable runs, so a release in between turns it into a
        // no-op.
        MainHandler.handler.post(FunctionRunnable { if (webHost != null) webHost!!.toolbarGone(statusBarColor, change) })
    }

    @JavascriptInterface
    fun getCommonEncryptParams(orgJson: String?): String {
        // Null input becomes an empty string, which yields an empty object; input that is not a
        // JSON object, or is an empty object, also leaves the object empty, and parse errors are
        // swallowed. For example, {"a":1} copies its top-level entry a before encryption.
        var orgJson = orgJson
        if (orgJson == null) {
            orgJson = ""
        }
        val obj = JsonObject()
        if (orgJson.length > 0) {
            try {
                val parsed = JsonParser.parseString(orgJson)
                if (parsed is JsonObject && parsed.keySet().isNotEmpty()) {

                    for ((key, value) in parsed.entrySet()) {
                        obj.add(key, value)
                    }
                }
            } catch (e: Exception) {
            }
        }
        return JsonEncryptor.encrypt(obj, true)
    }

    /**
     * 反馈JS 解密
     */
    @JavascriptInterface
    fun decryptData(data: String): String {
        // Passes the string to DataCipher with the flag set to true and returns the result.
        return DataCipher.decrypt(data, true)
    }

    @JavascriptInterface
    fun getShortLink(linkArray: String) {
        try {
            // Only a JSON array is processed; each element is mapped, then requested, and results
            // reach the consumers, which hold this bridge, on the main thread. RequestMax requests
            // all elements without a bound. Other input is ignored, and parse errors are caught.
            val jsonElement = JsonParser.parseString(linkArray)
            if (jsonElement is JsonArray) {
                Flowable.fromIterable(jsonElement)
                    .map(ShortLinkMapper)
                    .flatMap(ShortLinkRequester)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ShortLinkSuccessConsumer(this), ShortLinkErrorConsumer(this), Functions.EMPTY_ACTION, RequestMax.INSTANCE)
            }
        } catch (t: Throwable) {
            val errorMessage = "getShortLink error:" + t.message
            val logEnabled = AppSettings.get().enabled
        }
    }

    /**
     * 页面销毁时释放 webHost
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Runs only if this bridge has been added as an observer of a lifecycle; dropping the host
        // stops later page calls from reaching a destroyed screen.
        webHost = null
    }

    @JavascriptInterface
    fun goHomePage() {
        // Unlike onRegister, this keeps the session, sets login to false and leaves the current
        // activity open.
        val activity = webHost?.currentActivity
        if (activity != null) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("refresh", false)
            intent.putExtra("login", false)
            ViewUtils.startActivity(activity, MainActivity::class.java, intent)
        }
    }


}
