/*
 * Declares three boolean status checks that implementing beans must answer.
 */
package com.zalbetor.credit.bean;

public interface IBaseInfoBean {
    boolean isCache();

    boolean isCommit();

    boolean isSubmitted();
}
