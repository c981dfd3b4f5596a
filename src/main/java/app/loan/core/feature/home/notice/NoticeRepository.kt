package app.loan.core.feature.home.notice

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.NoticeInfo
import com.zalbetor.credit.net.ApiClient

/** The notice that a page shows, by the page's type. */
class NoticeRepository(private val api: ApiClient) {
    fun notice(type: Int): BaseResponse<NoticeInfo> =
        api.post("api/v1/notice/info", mapOf("type" to type), NoticeInfo::class.java)
}
