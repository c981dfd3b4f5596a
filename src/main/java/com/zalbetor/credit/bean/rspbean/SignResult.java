/*
 * Response model for a sign or receive action: res carries the outcome code, while point and
 * task_id are returned as plain values.
 */
package com.zalbetor.credit.bean.rspbean;

public final class SignResult extends ResultServerTime {
    private int point;
    private int res;
    private int task_id;

    public final int getPoint() {
        return this.point;
    }

    public final int getRes() {
        return this.res;
    }

    public final int getTask_id() {
        return this.task_id;
    }

    /**
     * This method and isSignSuccess both test res == 1, so they always agree; 0, the unset
     * default, reads as failure.
     */
    public final boolean isReceiveSuccess() {
        return this.res == 1;
    }

    public final boolean isSignSuccess() {
        return this.res == 1;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setRes(int res) {
        this.res = res;
    }

    public final void setTask_id(int taskId) {
        this.task_id = taskId;
    }
}
