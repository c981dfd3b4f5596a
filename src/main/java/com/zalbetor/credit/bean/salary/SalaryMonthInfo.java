/*
 * Stores two salary days, each a string with its own int tag, and backs both slots of the salary
 * contract directly with four fields.
 */
package com.zalbetor.credit.bean.salary;

public final class SalaryMonthInfo implements ISalaryInfo {
    private String salary_day1;
    private int salary_day1_tag;
    private String salary_day2;
    private int salary_day2_tag;

    /**
     * Both day-one getters return the same field, so a value set through setSalary1 reads back
     * unchanged as the commit value and as the text.
     */
    @Override
    public String getSalaryDay1Commit() {
        return salary_day1;
    }

    @Override
    public String getSalaryDay1Text() {
        return salary_day1;
    }

    @Override
    public String getSalaryDay2() {
        return salary_day2;
    }

    @Override
    public int getSalary1Tag() {
        return salary_day1_tag;
    }

    @Override
    public int getSalary2Tag() {
        return salary_day2_tag;
    }

    @Override
    public void setSalary1(String salary1) {
        this.salary_day1 = salary1;
    }

    @Override
    public void setSalary1Tag(int tag) {
        this.salary_day1_tag = tag;
    }

    @Override
    public void setSalary2(String salary2) {
        this.salary_day2 = salary2;
    }

    @Override
    public void setSalary2Tag(int tag) {
        this.salary_day2_tag = tag;
    }
}
