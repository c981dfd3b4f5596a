/*
 * Describes one activity entry: an image URL, a redirect URL and a title over the inherited server
 * time.
 */
package com.zalbetor.credit.bean.rspbean;

public final class ResponseActivities extends ResultServerTime {

    /**
     * Fixed at -1 by its final initializer, and there is no setter.
     */
    private final int position = -1;

    private String img_url;
    private String redirect_url;

    public final String getImg_url() {
        return this.img_url;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Returns the same redirect_url as getRedirect_url.
     */
    public final String getRedircetUrl() {
        return this.redirect_url;
    }

    public final String getRedirect_url() {
        return this.redirect_url;
    }

    public final String getTitle() {
        return this.title;
    }

    private String title;
}
