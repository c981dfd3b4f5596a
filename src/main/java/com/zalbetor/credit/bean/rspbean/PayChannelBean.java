/*
 * Lists payment channels, each a ChannelBean with an id and a name.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class PayChannelBean {
    /**
     * Null until setChannel is called, and the getter returns the stored list itself.
     */
    private ArrayList<ChannelBean> channel;

    public final ArrayList<ChannelBean> getChannel() {
        return channel;
    }

    public final void setChannel(ArrayList<ChannelBean> arrayList) {
        this.channel = arrayList;
    }

    public static final class ChannelBean {
        /**
         * Starts at -1, and the name starts as an empty string, so a channel that was never filled
         * reads as -1 and "".
         */
        private int channel_id = -1;
        private String channel_name = "";

        public final int getChannel_id() {
            return channel_id;
        }

        public final void setChannel_id(int i) {
            this.channel_id = i;
        }

        public final String getChannel_name() {
            return channel_name;
        }

        public final void setChannel_name(String str) {
            this.channel_name = str;
        }
    }
}
