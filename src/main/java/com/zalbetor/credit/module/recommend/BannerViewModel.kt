package com.zalbetor.credit.module.recommend

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The banners of a place (position) of the app: the last answer is bannerLiveData. */
class BannerViewModel(@JvmField val repository: BannerRepository) : ActivityViewModelHost() {
    @JvmField
    val bannerLiveData = MutableLiveData<BaseResponse<DataBannerList>>()

    val bannerData: MutableLiveData<BaseResponse<DataBannerList>>
        get() = bannerLiveData

    fun loadBanners(position: Int) {
        request(bannerLiveData, RequestBuilder.create(DataBannerList::class.java) { repository.banners(position) }) {
            bannerLiveData.value = it
        }
    }
}
