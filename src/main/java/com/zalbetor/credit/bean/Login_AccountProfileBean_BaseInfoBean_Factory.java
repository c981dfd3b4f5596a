/*
 * Supplies new BaseInfoBean objects through the javax.inject Provider interface: create() always
 * returns one shared stateless factory, while get() and newBaseInfoBean() each build a fresh
 * object on every call.
 */
package com.zalbetor.credit.bean;

import javax.inject.Provider;

public final class Login_AccountProfileBean_BaseInfoBean_Factory implements Provider<Login.AccountProfileBean.BaseInfoBean> {
  private static final Login_AccountProfileBean_BaseInfoBean_Factory INSTANCE = new Login_AccountProfileBean_BaseInfoBean_Factory();

  public static Login_AccountProfileBean_BaseInfoBean_Factory create() {
    return INSTANCE;
  }

  public static Login.AccountProfileBean.BaseInfoBean newBaseInfoBean() {
    return new Login.AccountProfileBean.BaseInfoBean();
  }

  @Override
  public Login.AccountProfileBean.BaseInfoBean get() {
    return new Login.AccountProfileBean.BaseInfoBean();
  }
}
