/*
 * Wraps a single NoticeInfoBean, null until filled, in a ResultServerTime response.
 */
package com.zalbetor.credit.bean.rspbean;

public final class NoticeInfo extends ResultServerTime {

    private NoticeInfoBean info;

    public final NoticeInfoBean getInfo() {
        return info;
    }
}
