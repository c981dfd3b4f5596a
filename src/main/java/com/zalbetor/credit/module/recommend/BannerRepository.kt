package com.zalbetor.credit.module.recommend

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.net.ApiClient

/** The banner API. */
class BannerRepository(private val api: ApiClient) {
    fun banners(position: Int): BaseResponse<DataBannerList> =
        api.post("api/v1/config/banner", mapOf("position" to position), DataBannerList::class.java)
}
