package app.loan.main.module.sign

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.bean.rspbean.SignInfo
import com.zalbetor.credit.bean.rspbean.SignPointHistoryInfo
import com.zalbetor.credit.bean.rspbean.SignResult
import com.zalbetor.credit.bean.rspbean.SignTodayResult
import com.zalbetor.credit.net.ApiClient

/** The sign-in rewards' calls to the loan API. */
class SignRepository(private val api: ApiClient) {
    /** Points, days signed in a row and the task rewards received. */
    fun signInfo(): BaseResponse<SignInfo> = api.post("api/v1/sign/info", emptyMap<String, Any>(), SignInfo::class.java)

    /** The plate's values, the user's place on it and today's sign-in status. */
    fun gameInfo(): BaseResponse<SignGameInfo> = api.post("api/v1/sign/game", emptyMap<String, Any>(), SignGameInfo::class.java)

    /** Signs in today: the answer says where the user lands and the points won. */
    fun signToday(): BaseResponse<SignTodayResult> = api.post("api/v1/sign/today", emptyMap<String, Any>(), SignTodayResult::class.java)

    /** Receives the points of a finished task. */
    fun receive(taskId: Int): BaseResponse<SignResult> = api.post("api/v1/sign/receive", mapOf("task_id" to taskId), SignResult::class.java)

    fun history(): BaseResponse<SignPointHistoryInfo> = api.post("api/v1/sign/history", emptyMap<String, Any>(), SignPointHistoryInfo::class.java)
}
