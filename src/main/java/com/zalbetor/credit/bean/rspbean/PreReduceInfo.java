/*
 * Holds the figures for a reduction offer: amounts cut from the principal and from the unpaid
 * balance, the original and reduced totals, and a remaining time. It implements Serializable, so
 * instances can go through Java serialization. Every field has a plain getter and setter, and the
 * class computes nothing, so the totals are never checked against each other.
 */
package com.zalbetor.credit.bean.rspbean;

import java.io.Serializable;

/**
 * 减免信息
 */
public final class PreReduceInfo implements Serializable {

    /**
     * 未还金额的减免
     */
    private long reduce_unpaid_amount;
    /**
     * 原始本金减免费用
     */
    private long reduce_amount;
    /**
     * 减免后的本金
     */
    private long reduce_amount_new;
    /**
     * 原始未还总费用
     */
    private long unpaid_amount;
    /**
     * 减免后总费用
     */
    private String unpaid_total_amount = "";
    /**
     * 减免总费用
     */
    private long reduce_total_amount;
    /**
     * 减免后总未还费用
     */
    private String reduce_total_unpaid_amount = "";
    /**
     * 剩余时间
     */
    private long surplus_time;

    /**
     * The amount fields are longs that read as 0 when unset, while unpaid_total_amount and
     * reduce_total_unpaid_amount are Strings that start empty, so readers must handle two
     * representations.
     */
    public final long getReduce_amount() {
        return reduce_amount;
    }

    public final void setReduce_amount(long reduce_amount) {
        this.reduce_amount = reduce_amount;
    }

    public final long getReduce_unpaid_amount() {
        return reduce_unpaid_amount;
    }

    public final void setReduce_unpaid_amount(long reduce_unpaid_amount) {
        this.reduce_unpaid_amount = reduce_unpaid_amount;
    }

    public final long getReduce_amount_new() {
        return reduce_amount_new;
    }

    public final void setReduce_amount_new(long reduce_amount_new) {
        this.reduce_amount_new = reduce_amount_new;
    }

    public final long getUnpaid_amount() {
        return unpaid_amount;
    }

    public final void setUnpaid_amount(long unpaid_amount) {
        this.unpaid_amount = unpaid_amount;
    }

    /**
     * Returned as stored, so a setter call with null replaces the empty default with null.
     */
    public final String getUnpaid_total_amount() {
        return unpaid_total_amount;
    }

    public final void setUnpaid_total_amount(String unpaid_total_amount) {
        this.unpaid_total_amount = unpaid_total_amount;
    }

    public final long getReduce_total_amount() {
        return reduce_total_amount;
    }

    public final void setReduce_total_amount(long reduce_total_amount) {
        this.reduce_total_amount = reduce_total_amount;
    }

    public final String getReduce_total_unpaid_amount() {
        return reduce_total_unpaid_amount;
    }

    public final void setReduce_total_unpaid_amount(String reduce_total_unpaid_amount) {
        this.reduce_total_unpaid_amount = reduce_total_unpaid_amount;
    }

    /**
     * Only stored and returned; nothing in this class changes it over time.
     */
    public final long getSurplus_time() {
        return surplus_time;
    }

    public final void setSurplus_time(long surplus_time) {
        this.surplus_time = surplus_time;
    }
}
