/*
 * Response wrapper holding a list of banners; the getter and setter pass the same list reference
 * without copying, and the list may be null.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class DataBannerList extends ResultServerTime {
    private ArrayList<BannerBean> banners;

    public final ArrayList<BannerBean> getBanners() {
        return banners;
    }

    public final void setBanners(ArrayList<BannerBean> bannerList) {
        banners = bannerList;
    }
}
