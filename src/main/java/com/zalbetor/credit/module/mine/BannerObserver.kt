package com.zalbetor.credit.module.mine

import android.view.View
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.DataBannerList

/** The account page's banners: shown when there are any, hidden otherwise. */
class BannerObserver(private val fragment: MineMainFragment) : Observer<BaseResponse<DataBannerList>> {
    override fun onChanged(response: BaseResponse<DataBannerList>?) {
        val banners = response?.data?.banners
        val view = fragment.view?.findViewById<View>(R.id.mine_rec_banner) ?: return
        if (response?.isSuccess() == true && !banners.isNullOrEmpty()) {
            view.visibility = View.VISIBLE
            fragment.addBanner(ArrayList<Any>(banners))
        } else {
            view.visibility = View.GONE
        }
    }
}
