/*
 * Carries a list of CouponActiveInfo entries with the inherited server time; there is no setter.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class ResponseCouponTrial extends ResultServerTime {

       private ArrayList<CouponActiveInfo> list;

       public final ArrayList<CouponActiveInfo> getList() {
              return this.list;
       }
}
