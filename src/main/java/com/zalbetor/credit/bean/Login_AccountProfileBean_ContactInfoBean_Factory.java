/*
 * Supplies new ContactInfoBean objects through the javax.inject Provider interface: create()
 * always returns one shared stateless factory, while get() and newContactInfoBean() each build a
 * fresh object on every call.
 */
package com.zalbetor.credit.bean;

import javax.inject.Provider;

public final class Login_AccountProfileBean_ContactInfoBean_Factory implements Provider<Login.AccountProfileBean.ContactInfoBean> {
  private static final Login_AccountProfileBean_ContactInfoBean_Factory INSTANCE = new Login_AccountProfileBean_ContactInfoBean_Factory();

  public static Login_AccountProfileBean_ContactInfoBean_Factory create() {
    return INSTANCE;
  }

  public static Login.AccountProfileBean.ContactInfoBean newContactInfoBean() {
    return new Login.AccountProfileBean.ContactInfoBean();
  }

  @Override
  public Login.AccountProfileBean.ContactInfoBean get() {
    return new Login.AccountProfileBean.ContactInfoBean();
  }
}
