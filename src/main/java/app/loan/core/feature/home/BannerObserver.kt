package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DataBannerList
import com.zalbetor.credit.module.home.BaseLoanFragment
import com.zalbetor.credit.module.home.first.HomeNormalFragment

/** Hands a page's banner answer to the home screen. */
class BannerObserver private constructor(private val onBanner: (BaseResponse<DataBannerList>?) -> Unit) :
    Observer<BaseResponse<DataBannerList>?> {
    constructor(fragment: BaseLoanFragment) : this({ fragment.dealBanner(it) })

    /** The plain home shows the banners of a successful answer. */
    constructor(fragment: HomeNormalFragment) : this({
        val banners = it?.data?.banners
        if (it?.isSuccess == true && banners != null) fragment.addBanner(banners)
    })

    override fun onChanged(value: BaseResponse<DataBannerList>?) {
        onBanner(value)
    }
}
