/*
 * Response model that holds a list of point history records. Each record keeps a date, a name and
 * a point value, all as strings.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class SignPointHistoryInfo extends ResultServerTime {
    /**
     * Has no initializer, so getList returns null until the list is set or deserialized, and
     * callers must check for null before iterating.
     */
    private ArrayList<RecordData> list;

    public static final class RecordData {
        private String task_date = "";
        private String task_name = "";
        /**
         * Defaults to the string "0" rather than an empty string, so a record without a point
         * value still shows a number.
         */
        private String task_point = "0";

        public final String getTask_date() {
            return this.task_date;
        }

        public final String getTask_name() {
            return this.task_name;
        }

        public final String getTask_point() {
            return this.task_point;
        }

        public final void setTask_date(String taskDate) {
            this.task_date = taskDate;
        }

        public final void setTask_name(String taskName) {
            this.task_name = taskName;
        }

        public final void setTask_point(String taskPoint) {
            this.task_point = taskPoint;
        }
    }

    public final ArrayList<RecordData> getList() {
        return this.list;
    }

    public final void setList(ArrayList<RecordData> arrayList) {
        this.list = arrayList;
    }
}
