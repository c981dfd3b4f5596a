package lib.credit.common.feature.config

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ConfigInfo
import com.zalbetor.credit.bean.rspbean.DiversionInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspCopyWriter
import com.zalbetor.credit.bean.rspbean.SplashImgBean
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.util.ViewUtils
import com.google.gson.JsonObject

/** The config API. */
class ContactApi(private val api: ApiClient) {
    /** The config answer, merged into the kept settings as it comes. */
    fun configInfo(): BaseResponse<ConfigInfo> {
        val answer = api.post("api/v1/config/info", emptyMap<String, Any>(), JsonObject::class.java)
        return BaseResponse(answer.code, answer.msg, answer.data?.let { ViewUtils.mergeConfigInfo(it) })
    }

    fun splashImg(): BaseResponse<SplashImgBean> = api.post("api/v1/config/splash_img", emptyMap<String, Any>(), SplashImgBean::class.java)

    /** The diversion (partner app) entry for a place: DiversionInfo.DIVERSION_*_FLAG. */
    fun diversion(flag: Int): BaseResponse<DiversionInfo> = api.post("api/v1/config/diversion", mapOf("type" to flag), DiversionInfo::class.java)

    /** Posts the user's store rating. */
    fun postScore(score: String): BaseResponse<ResultServerTime> = api.post("api/v1/user/gp_score", mapOf("score" to score), ResultServerTime::class.java)

    /** Downloads the picture at url. */
    fun download(url: String): ByteArray = api.download(url)

    /** The text shown at a place of a screen (res_id), as the config sets it. */
    fun copyWriter(resId: String): BaseResponse<RspCopyWriter> = api.post("api/v1/config/copy_writer", mapOf("res_id" to resId), RspCopyWriter::class.java)
}
