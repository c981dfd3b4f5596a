/*
 * Contract for a bean holding up to two salary-day strings, each paired with an int tag, read and
 * written through getters and setters.
 */
package com.zalbetor.credit.bean.salary;

public interface ISalaryInfo {
    String getSalaryDay1Commit();

    String getSalaryDay1Text();

    String getSalaryDay2();

    int getSalary1Tag();

    int getSalary2Tag();

    void setSalary1(String salary1);

    void setSalary1Tag(int tag);

    void setSalary2(String salary2);

    void setSalary2Tag(int tag);
}
