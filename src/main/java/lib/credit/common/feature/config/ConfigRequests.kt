package lib.credit.common.feature.config

import android.content.Context
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ConfigInfo
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.SplashImgBean
import com.zalbetor.credit.manager.SplashBgInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.ApiRequest
import com.zalbetor.credit.net.DataCallbacks
import com.zalbetor.credit.util.ViewUtils
import com.google.gson.Gson
import com.base.lib.prefs.BooleanPrefs
import lib.loan.core.helper.SplashBgManager
import modules.loan.common.NamedRunnable
import modules.loan.common.ThreadPool
import java.io.File

class ConfigInfoRequest(private val api: ContactApi) : ApiRequest<ConfigInfo> {
    override fun call(type: Class<ConfigInfo>): BaseResponse<ConfigInfo> = api.configInfo()
}

class SplashImgRequest(private val api: ContactApi) : ApiRequest<SplashImgBean> {
    override fun call(type: Class<SplashImgBean>): BaseResponse<SplashImgBean> = api.splashImg()
}

class ScorePostRequest(private val api: ContactApi, private val score: String) : ApiRequest<ResultServerTime> {
    override fun call(type: Class<ResultServerTime>): BaseResponse<ResultServerTime> = api.postScore(score)
}

/**
 * The app's config: ContactApi.configInfo already keeps it where the screens read it
 * (ViewUtils.getConfigInfo) as its answer comes; the Facebook binding reads its manual-form switch
 * as the "facebook_mannual" setting.
 */
object ConfigCallbacks : DataCallbacks<ConfigInfo> {
    override fun onData(data: ConfigInfo) {
        BooleanPrefs.setBoolean("facebook_mannual", data.enhance?.enable_facebook_mannual ?: false)
    }
}

/**
 * The splash picture: when switched on, the picture is downloaded into the app's files (once per
 * url) and recorded for the splash screen (SplashBgManager); when switched off, the splash shows none.
 */
object SplashCallbacks : DataCallbacks<SplashImgBean> {
    override fun onData(data: SplashImgBean) {
        val url = data.splash_url
        if (!data.switch || url.isNullOrEmpty()) {
            val old = SplashBgManager.getSplashBgInfo()
            if (old != null) SplashBgManager.save(SplashBgInfo(old.url, old.path, false, old.isCompress))
            return
        }
        val old = SplashBgManager.getSplashBgInfo()
        if (old != null && old.url == url && File(old.path).exists()) {
            if (!old.isShow) SplashBgManager.save(SplashBgInfo(old.url, old.path, true, old.isCompress))
            return
        }
        ThreadPool.executor.execute(NamedRunnable("splash-img") {
            try {
                val bytes = ApiClient().download(url)
                val file = File(LoanApplication.Companion.appContext.filesDir, "splash_bg")
                file.writeBytes(bytes)
                SplashBgManager.save(SplashBgInfo(url, file.path, true, false))
            } catch (e: Exception) {
            }
        })
    }
}

/** The splash diversion (partner app) entry, kept in the "diversion" preferences by its place. */
object DiversionCallbacks : DataCallbacks<DiversionInfo> {
    override fun onData(data: DiversionInfo) {
        LoanApplication.Companion.appContext.getSharedPreferences("diversion", Context.MODE_PRIVATE).edit()
            .putString(DiversionInfo.DIVERSION_SPLASH_FLAG.toString(), Gson().toJson(data)).apply()
    }
}
