/*
 * Describes one banner, shown either from a local image resource or from a remote picture URL,
 * with a link, an expiry time and an optional source page. The constructor used decides the image
 * source: the String one fills pic_url and the int one fills pic_res, while the other keeps its
 * default. getBannerImageRes and getBannerImageUrl return the same values as getPic_res and
 * getPic_url.
 */
package com.zalbetor.credit.bean.rspbean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BannerBean {
    public static final Companion Companion = new Companion(null);
    public static final int TYPE_SIGN_REWARD = 3;
    /**
     * Compared against System.currentTimeMillis, so it is an epoch time in milliseconds; left at
     * 0, the banner counts as expired.
     */
    private long end_time;
    private int pic_res;
    private int postion = -1;

    private String banner_id = "";
    private String pic_url = "";
    private String link_url = "";
    /**
     * Starts at -1, which isOpenUrl treats as opening link_url.
     */
    private int source_page = -1;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public BannerBean() {
    }

    public BannerBean(String picUrl) {
        // A null URL is stored as an empty string, so this path never leaves pic_url null;
        // setPic_url has no such guard.
        this.pic_url = picUrl == null ? "" : picUrl;
    }

    public BannerBean(int pic_res) {
        this.pic_res = pic_res;
    }

    public final int getBannerImageRes() {
        return pic_res;
    }

    public final String getBannerImageUrl() {
        return pic_url;
    }

    public final String getBanner_id() {
        return this.banner_id;
    }

    public final long getEnd_time() {
        return this.end_time;
    }

    public final String getLink_url() {
        return this.link_url;
    }

    public final int getPic_res() {
        return this.pic_res;
    }

    public final String getPic_url() {
        return this.pic_url;
    }

    public final int getPostion() {
        return this.postion;
    }

    public final int getSource_page() {
        return this.source_page;
    }

    public final boolean isExpired() {
        // The comparison is strictly greater, so at exactly end_time the banner is still not
        // expired.
        return System.currentTimeMillis() > this.end_time;
    }

    public final boolean isOpenUrl() {
        // Any source page of 0 or below, including the default -1, means opening link_url; a
        // positive value such as 2 gives false.
        return this.source_page <= 0;
    }

    public final void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public final void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public final void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public final void setPic_res(int pic_res) {
        this.pic_res = pic_res;
    }

    public final void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public final void setPostion(int postion) {
        this.postion = postion;
    }

    public final void setSource_page(int source_page) {
        this.source_page = source_page;
    }
}
