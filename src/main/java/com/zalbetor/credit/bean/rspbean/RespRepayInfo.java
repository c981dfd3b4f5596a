/*
 * Top-level repayment response wrapping the RepayInfo details and a RepayStageInfo, with flags for
 * interest reduction, staging, online repayment and rollback, on top of the inherited server time.
 * The voucher phase picks one of the three Voucher_ constants.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RespRepayInfo extends ResultServerTime {

       private RepayInfo info;
       private boolean is_interest_reduce;
       private boolean is_stage;
       private RepayStageInfo staging_info;

       /**
        * Starts at 1, Voucher_NotShow, so an instance whose field is never assigned reports that
        * phase; 2 is Voucher_UploadPage and 3 is Voucher_SubmitSuccPage.
        */
       private int repay_voucher_phase = 1;
       private boolean repay_online; //是否使用线上还款
       private boolean is_can_rollback;


       public final int getRepay_voucher_phase() {
              return this.repay_voucher_phase;
       }

       public final boolean getRepay_online() {
              return this.repay_online;
       }

       public final RepayInfo getInfo() {
              return this.info;
       }

       public final RepayStageInfo getStaging_info() {
              return this.staging_info;
       }

       public final boolean is_can_rollback() {
              return this.is_can_rollback;
       }

       public final void setInfo(RepayInfo repayInfo) {
              this.info = repayInfo;
       }

       public final boolean is_interest_reduce() {
              return this.is_interest_reduce;
       }

       public final void setStaging_info(RepayStageInfo repayStageInfo) {
              this.staging_info = repayStageInfo;
       }

       public final boolean is_stage() {
              return this.is_stage;
       }

       public final void set_interest_reduce(boolean is_interest_reduce) {
              this.is_interest_reduce = is_interest_reduce;
       }

       public final void set_stage(boolean is_stage) {
              this.is_stage = is_stage;
       }


       /**
        * Empty holder with a private constructor; the single Companion instance carries no state.
        */
       public static final class Companion {
              private Companion() {
              }

       }

       public static final Companion Companion = new Companion();

       public static final int Voucher_NotShow = 1;
       public static final int Voucher_SubmitSuccPage = 3;
       public static final int Voucher_UploadPage = 2;
}
