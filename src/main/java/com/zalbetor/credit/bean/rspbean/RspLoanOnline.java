/*
 * Disbursement result with the amount as text and an estimated arrival time as a long, both
 * read-only.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RspLoanOnline extends ResultServerTime {
       private String disburse_amount;

       /**
        * 预计到账时间
        */
       private long estimate_time;

       public final String getDisburse_amount() {
              return this.disburse_amount;
       }

       public final long getEstimate_time() {
              return this.estimate_time;
       }

}
