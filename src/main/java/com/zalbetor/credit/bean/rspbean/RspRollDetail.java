/*
 * Holds a repay detail response: fee, period, minimum and next repay amounts, two epoch
 * timestamps, and a nested RollRepayInfo with three PayType channels. The time getters pass
 * nonzero timestamps to DensityUtils.formatTime and return an empty string for 0. The isShow
 * checks on RollRepayInfo let a screen show only the channels that are present and in use.
 */
package com.zalbetor.credit.bean.rspbean;

import app.widget.util.DensityUtils;

public final class RspRollDetail extends ResultServerTime {
    private int fee;
    private long lastest_repay_time;
    private long min_repay_amount;
    private long next_repay_amount;
    private long next_repay_time;
    private int period;
    private RollRepayInfo repay_info;

    /**
     * Groups the oxxo, paynet and stp PayType entries; any of them is null until set or
     * deserialized.
     */
    public static final class RollRepayInfo {
        private PayType oxxo;
        private PayType paynet;
        private PayType stp;

        public final PayType getOxxo() {
            return this.oxxo;
        }

        public final PayType getPaynet() {
            return this.paynet;
        }

        public final PayType getStp() {
            return this.stp;
        }

        /**
         * Returns true only when the oxxo entry is non-null and its getInuse() is true, so a
         * missing entry counts as hidden.
         */
        public final boolean isShowOxxo() {
            PayType payType = this.oxxo;
            if (payType == null) {
                return false;
            }
            return payType != null && payType.getInuse();
        }

        /**
         * Same rule as isShowOxxo, applied to paynet.
         */
        public final boolean isShowPaynet() {
            PayType payType = this.paynet;
            if (payType == null) {
                return false;
            }
            return payType != null && payType.getInuse();
        }

        /**
         * Same rule as isShowOxxo, applied to stp.
         */
        public final boolean isShowStp() {
            PayType payType = this.stp;
            if (payType == null) {
                return false;
            }
            return payType != null && payType.getInuse();
        }

        public final void setOxxo(PayType payType) {
            this.oxxo = payType;
        }

        public final void setPaynet(PayType payType) {
            this.paynet = payType;
        }

        public final void setStp(PayType payType) {
            this.stp = payType;
        }
    }

    public final int getFee() {
        return this.fee;
    }

    /**
     * A timestamp of 0 means unset and gives ""; any other value is formatted with both date and
     * time down to the second.
     */
    public final String getLastRepayTime() {
        long lastRepayTime = this.lastest_repay_time;
        return lastRepayTime == 0 ? "" : DensityUtils.formatTime(lastRepayTime, "dd/MM/yyyy HH:mm:ss", null, 4);
    }

    public final long getLastest_repay_time() {
        return this.lastest_repay_time;
    }

    public final long getMin_repay_amount() {
        return this.min_repay_amount;
    }

    /**
     * Uses the same rule that 0 means empty, but the pattern keeps only day, month and year and
     * drops the time of day.
     */
    public final String getNextRepayTime() {
        long nextRepayTime = this.next_repay_time;
        return nextRepayTime == 0 ? "" : DensityUtils.formatTime(nextRepayTime, "dd/MM/yyyy", null, 4);
    }

    public final long getNext_repay_amount() {
        return this.next_repay_amount;
    }

    public final long getNext_repay_time() {
        return this.next_repay_time;
    }

    public final int getPeriod() {
        return this.period;
    }

    public final RollRepayInfo getRepay_info() {
        return this.repay_info;
    }

    public final void setFee(int fee) {
        this.fee = fee;
    }

    public final void setLastest_repay_time(long lastestRepayTime) {
        this.lastest_repay_time = lastestRepayTime;
    }

    public final void setMin_repay_amount(long minRepayAmount) {
        this.min_repay_amount = minRepayAmount;
    }

    public final void setNext_repay_amount(long nextRepayAmount) {
        this.next_repay_amount = nextRepayAmount;
    }

    public final void setNext_repay_time(long nextRepayTime) {
        this.next_repay_time = nextRepayTime;
    }

    public final void setPeriod(int period) {
        this.period = period;
    }

    public final void setRepay_info(RollRepayInfo rollRepayInfo) {
        this.repay_info = rollRepayInfo;
    }
}
