/*
 * Supplies new BankCardInfo objects through the javax.inject Provider interface: create() always
 * returns one shared stateless factory, while get() and newBankCardInfo() each build a fresh
 * object on every call.
 */
package com.zalbetor.credit.bean;

import javax.inject.Provider;

public final class Login_AccountProfileBean_BankCardInfo_Factory implements Provider<Login.AccountProfileBean.BankCardInfo> {
  private static final Login_AccountProfileBean_BankCardInfo_Factory INSTANCE = new Login_AccountProfileBean_BankCardInfo_Factory();

  public static Login_AccountProfileBean_BankCardInfo_Factory create() {
    return INSTANCE;
  }

  public static Login.AccountProfileBean.BankCardInfo newBankCardInfo() {
    return new Login.AccountProfileBean.BankCardInfo();
  }

  @Override
  public Login.AccountProfileBean.BankCardInfo get() {
    return new Login.AccountProfileBean.BankCardInfo();
  }
}
