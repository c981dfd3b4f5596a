/*
 * Posts the type, user name, home page address, login method and id of the held info, and returns
 * the answer parsed as FacebookInfo.
 */
package loan.credit.app.module.additional.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.FacebookInfo
import com.zalbetor.credit.net.ApiClient

/** Sends the Facebook data with its request type (1 read, 2 save). */
class FbInfoRequest(private val api: ApiClient, private val info: FacebookInfo) : () -> BaseResponse<FacebookInfo> {
    /**
     * Each invoke sends a new request; no other fields of info are sent.
     */
    override fun invoke(): BaseResponse<FacebookInfo> = api.post("api/v1/enhance/facebook", mapOf(
            "type" to info.type, "fb_user_name" to info.fb_user_name, "fb_home_page_url" to info.fb_home_page_url,
            "fb_login_method" to info.fb_login_method, "fb_id" to info.fb_id), FacebookInfo::class.java)
}
