/*
 * Describes one notice: type, title, content, start and end times, status, position and creation
 * time. Only content has a setter, and every other field is read-only here.
 */
package com.zalbetor.credit.bean.rspbean;

public final class NoticeInfoBean {
    private Integer type;
    private final String title;
    /**
     * content alone is non-final and starts as an empty string, so setContent can replace it.
     */
    private String content = "";
    /**
     * A boxed Long, like type, so start_tm and end_tm stay null when absent, and unboxing them
     * without a check throws NullPointerException.
     */
    private Long start_tm;
    private Long end_tm;
    private final String status;
    private final String position;
    private final String ctime;

    // Assigned here so the getters read the fields that deserialization fills in
    public NoticeInfoBean() {
        title = "";
        status = "";
        position = "";
        ctime = "";
    }

    public final Integer getType() {
        return type;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final Long getStart_tm() {
        return start_tm;
    }

    public final Long getEnd_tm() {
        return end_tm;
    }

    public final String getStatus() {
        return status;
    }

    public final String getPosition() {
        return position;
    }

    public final String getCtime() {
        return ctime;
    }
}
