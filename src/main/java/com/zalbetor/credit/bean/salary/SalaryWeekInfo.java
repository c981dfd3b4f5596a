/*
 * Keeps only the first salary day and its tag; the second slot is never stored and always reads as
 * null and 0, whatever was set.
 */
package com.zalbetor.credit.bean.salary;

public final class SalaryWeekInfo implements ISalaryInfo {
    private String salary_day1;
    private int salary_day1_tag;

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
        return null;
    }

    @Override
    public int getSalary1Tag() {
        return salary_day1_tag;
    }

    @Override
    public int getSalary2Tag() {
        return 0;
    }

    @Override
    public void setSalary1(String salary1) {
        this.salary_day1 = salary1;
    }

    @Override
    public void setSalary1Tag(int tag) {
        this.salary_day1_tag = tag;
    }

    /**
     * Ignored on purpose, so a caller that writes a second day still gets null back from
     * getSalaryDay2.
     */
    @Override
    public void setSalary2(String salary2) {

    }

    @Override
    public void setSalary2Tag(int tag) {

    }
}
