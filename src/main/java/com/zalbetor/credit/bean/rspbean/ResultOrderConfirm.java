/*
 * Order-confirmation result holding the order id and a coupon result, over FillInInfoProgressImpl.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ResultOrderConfirm extends FillInInfoProgressImpl {

       private final String CREATE_ORDERID_FAILD = "0";
       private String coupon_result;
       private String order_id;

       public final String getCoupon_result() {
              return this.coupon_result;
       }

       public final String getOrder_id() {
              return this.order_id;
       }

       /**
        * areEqual handles null, so a null order_id gives false; only the exact text "0" marks the
        * confirmation as failed.
        */
       public final boolean isConfirmFailed() {
              return Intrinsics.areEqual(this.CREATE_ORDERID_FAILD, this.order_id);
       }

}
