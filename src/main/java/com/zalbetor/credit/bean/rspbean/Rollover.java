/*
 * Rollover terms nested in RepayInfo: whether a rollover was applied, the latest repay time as a
 * long and a minimum repay amount as an int.
 */
package com.zalbetor.credit.bean.rspbean;

public final class Rollover {

       private boolean is_apply_roll;
       private long lastest_repay_time;
       private int min_repay_amount;

       public final long getLastest_repay_time() {
              return this.lastest_repay_time;
       }

       public final int getMin_repay_amount() {
              return this.min_repay_amount;
       }

       /**
        * isApplyRoll and is_apply_roll both return the same flag.
        */
       public final boolean isApplyRoll() {
              return this.is_apply_roll;
       }

       public final boolean is_apply_roll() {
              return this.is_apply_roll;
       }
}
