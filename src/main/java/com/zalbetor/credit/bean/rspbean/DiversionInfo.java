/*
 * Describes one diversion entry: picture URL, link type, target package or redirect URL, path,
 * show time and a compression flag. The constants name placement flags and the two link_type
 * strings. This class only stores values and does not branch on any of them.
 */
package com.zalbetor.credit.bean.rspbean;

public final class DiversionInfo extends ResultServerTime {
    /**
     * 引流条
     */
    public static final int DIVERSION_APP_FLAG = 7;
    /**
     * 7, 15 and 16 are placement flags; nothing in this class compares against them.
     */
    public static final int DIVERSION_APP_FLAG_MINE = 15;
    public static final int DIVERSION_SPLASH_FLAG = 16;

    /**
     * link_type is a String, so these codes must be compared with equals.
     */
    public static final String LINK_TYPE_DEEP = "1";
    public static final String LINK_TYPE_ONE = "0";

    public static final Companion Companion = new Companion();

    private String link_type;
    /**
     * path starts as an empty string; the other String fields start as null.
     */
    private String path = "";
    private String pic_url;
    private String pkg_name;
    private int platform_id;
    private String redircet_url;
    private long show_time;
    private boolean isCompress;

    public final String getLink_type() {
        return link_type;
    }

    public final String getPath() {
        return path;
    }

    public final String getPic_url() {
        return pic_url;
    }

    public final String getPkg_name() {
        return pkg_name;
    }

    public final int getPlatform_id() {
        return platform_id;
    }

    public final String getRedircet_url() {
        return redircet_url;
    }

    public final long getShow_time() {
        return show_time;
    }

    public final boolean isCompress() {
        return isCompress;
    }

    public final void setCompress(boolean compress) {
        isCompress = compress;
    }

    public final void setLink_type(String value) {
        link_type = value;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final void setPic_url(String value) {
        pic_url = value;
    }

    public final void setPkg_name(String value) {
        pkg_name = value;
    }

    public final void setPlatform_id(int value) {
        platform_id = value;
    }

    public final void setRedircet_url(String value) {
        redircet_url = value;
    }

    public final void setShow_time(long value) {
        show_time = value;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
