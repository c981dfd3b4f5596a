package com.zalbetor.credit.module.recommend

import androidx.lifecycle.MediatorLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Loads the banners of a page; bannerLiveData holds the last answer. */
class BannerViewModel(@JvmField val repository: BannerRepository) : ActivityViewModelHost() {
    val bannerLiveData = MediatorLiveData<BaseResponse<DataBannerList>>()

    fun loadBanners(position: Int) {
        val source = RequestBuilder.build(DataBannerList::class.java, { repository.banners(position) })
        request(bannerLiveData, source) { bannerLiveData.value = it }
    }
}
