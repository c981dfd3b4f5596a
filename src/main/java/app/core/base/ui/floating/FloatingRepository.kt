package app.core.base.ui.floating

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.net.ApiClient

/** The floating activity icon of a home page, by the page's position. */
class FloatingRepository(private val api: ApiClient) {
    fun floats(position: Int): BaseResponse<ResponseActivities> =
        api.post("api/v1/activity/float", mapOf("position" to position), ResponseActivities::class.java)
}
