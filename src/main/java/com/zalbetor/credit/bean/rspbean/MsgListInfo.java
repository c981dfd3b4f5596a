/*
 * Holds one page of a message list: the offset for the next page, a size, the messages and a
 * server time. MessageInfo holds a single message's text, display time, id, read flag, mark, image
 * and link data, skip type and message type. No member of either class has a setter, and each list
 * is returned as stored.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class MsgListInfo {
    /**
     * 下一页偏移量
     */
    private String offset;
    /**
     * A boxed Integer, so it stays null when absent instead of defaulting to 0, and unboxing it
     * without a check throws NullPointerException.
     */
    private Integer size;
    private ArrayList<MessageInfo> messages;
    /**
     * A primitive long, unlike size, so an absent value reads as 0.
     */
    private long server_time;

    public final String getOffset() {
        return offset;
    }

    public final Integer getSize() {
        return size;
    }

    public final ArrayList<MessageInfo> getMessages() {
        // Returns the stored list itself, which is null if it was never filled.
        return messages;
    }

    public final long getServer_time() {
        return server_time;
    }

    public static final class MessageInfo {
        /**
         * 消息内容
         */
        private String body;
        /**
         * 展示与用户的时间
         */
        private String ctime;
        /**
         * 消息id
         */
        private String id;
        /**
         * 是否已读
         */
        private int is_read;
        private String mark;
        /**
         * 图片地址
         */
        private String pic_url;
        /**
         * 需要跳转的类型
         */
        private Integer skip_to;
        /**
         * 标题
         */
        private String title;
        /**
         * 消息类型
         */
        private Integer type;
        /**
         * 链接地址
         */
        private String url;

        public final String getBody() {
            return body;
        }

        public final String getCtime() {
            return ctime;
        }

        public final String getId() {
            return id;
        }

        /**
         * Returns the raw int flag rather than a boolean, and keeps the field's is_ name, so
         * callers must compare the number themselves.
         */
        public final int is_read() {
            return is_read;
        }

        public final String getMark() {
            return mark;
        }

        public final String getPic_url() {
            return pic_url;
        }

        /**
         * skip_to and type are boxed and may be null, and unboxing either of them without a check
         * throws NullPointerException.
         */
        public final Integer getSkip_to() {
            return skip_to;
        }

        public final String getTitle() {
            return title;
        }

        public final Integer getType() {
            return type;
        }

        public final String getUrl() {
            return url;
        }
    }
}
