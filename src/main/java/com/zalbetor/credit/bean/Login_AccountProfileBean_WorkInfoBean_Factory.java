/*
 * Supplies new WorkInfoBean objects through the javax.inject Provider interface: create() always
 * returns one shared stateless factory, while get() and newWorkInfoBean() each build a fresh
 * object on every call.
 */
package com.zalbetor.credit.bean;

import javax.inject.Provider;

public final class Login_AccountProfileBean_WorkInfoBean_Factory implements Provider<Login.AccountProfileBean.WorkInfoBean> {
  private static final Login_AccountProfileBean_WorkInfoBean_Factory INSTANCE = new Login_AccountProfileBean_WorkInfoBean_Factory();

  public static Login_AccountProfileBean_WorkInfoBean_Factory create() {
    return INSTANCE;
  }

  public static Login.AccountProfileBean.WorkInfoBean newWorkInfoBean() {
    return new Login.AccountProfileBean.WorkInfoBean();
  }

  @Override
  public Login.AccountProfileBean.WorkInfoBean get() {
    return new Login.AccountProfileBean.WorkInfoBean();
  }
}
