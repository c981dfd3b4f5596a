/*
 * Holds a repayment calculation and copies it into a LoanHandleInfo through copyToHandleLoanInfo,
 * which overwrites the target's loan, repay amount, fee details and stages. Each stage becomes
 * display data through CalculateStageRepayInfo.toRepeatLoanStageItemData. Whether the coupon
 * discount is kept depends on the coupons the target already holds, so those must be filled in
 * before this call.
 */
package com.zalbetor.credit.bean.rspbean;

import app.credit.ui.loan.handle.model.LoanHandleInfo;
import app.credit.ui.loan.handle.model.RepayFeeInfo;
import app.credit.ui.repeat.stage.RepeatLoanStageItemData;



import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  Mexico loan repay
 */
public final class CalculateRepayInfo {
    private long coupon_loan;
    private long coupon_repay_amount;
    private long float_rate;
    private long repay_amount;
    private ArrayList<CalculateStageRepayInfo> stage_repay_info;
    private long vat_fee;
    private long coupon_disocunt;
    private long loan;
    private String repay_date;
    private long service_fee;
    private long interest;
    private long commission;

    public CalculateRepayInfo(

    ) {
    }

    /**
     * Needs non-null loanHandleInfo, feeInfo and coupons, since each is dereferenced without a
     * check.
     */
    public final void copyToHandleLoanInfo(LoanHandleInfo loanHandleInfo) {
        loanHandleInfo.loan= this.loan;
        long origin = this.coupon_repay_amount;
        // A coupon amount of 0 or less falls back to the plain amount: coupon_repay_amount 0 with
        // repay_amount 1200 gives 1200, while 1100 with 1200 gives 1100.
        if(origin <= 0) {
            origin = this.repay_amount;
        }
        loanHandleInfo.repayAmount = origin;

        RepayFeeInfo repayFeeInfo = loanHandleInfo.feeInfo;
        repayFeeInfo.serviceFee = getService_fee();
        repayFeeInfo.vatFee = getVat_fee();
        repayFeeInfo.interest = getInterest();
        repayFeeInfo.commission = getCommission();
        // The principal uses the same fallback, so coupon_loan 0 uses loan. The fee info's
        // repayAmount on the next line, by contrast, is always the plain repay_amount.
        repayFeeInfo.loan = getCoupon_loan() > 0 ? getCoupon_loan() : getLoan();
        repayFeeInfo.repayAmount = getRepay_amount();

        // the coupon discount only counts when an interest coupon is active
        long origin2 = 0;
        // Stops at the first interest coupon found; an empty list leaves the discount at 0.
        for (CouponActiveInfo couponActiveInfo : loanHandleInfo.coupons) {
            if (couponActiveInfo.isInterestCoupon()) {
                origin2 = 1;
                break;
            }
        }
        repayFeeInfo.couponDiscount = origin2 != 0 ? getCoupon_disocunt() : 0;


        ArrayList<RepeatLoanStageItemData> arrayList;

        ArrayList<CalculateStageRepayInfo> arrayList2 = this.stage_repay_info;
        // A null stage list leaves stages null. Below, one stage also ends as null, while three
        // stages are all passed on.
        if(arrayList2 == null) {
            arrayList = null;
        } else {
            // The initial capacity is the stage list size; each stage is converted in order, then
            // copied into a typed ArrayList.
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));

            Iterator itemz = arrayList2.iterator();
            while (itemz.hasNext()) {
                arrayList3.add(((CalculateStageRepayInfo) itemz.next()).toRepeatLoanStageItemData());
            }
            arrayList = new ArrayList<>();
            CollectionsKt.toCollection(arrayList3, arrayList);
        }
        // stages are only handed over when there is more than one
        loanHandleInfo.stages = (arrayList == null ? 0 : arrayList.size()) > 1 ? arrayList : null;
    }

    public final long getCommission() {
        return this.commission;
    }

    public final long getCoupon_disocunt() {
        return this.coupon_disocunt;
    }

    public final long getCoupon_loan() {
        return this.coupon_loan;
    }

    public final long getCoupon_repay_amount() {
        return this.coupon_repay_amount;
    }

    public final long getFloat_rate() {
        return this.float_rate;
    }

    public final long getInterest() {
        return this.interest;
    }

    public final long getLoan() {
        return this.loan;
    }

    public final long getRepay_amount() {
        return this.repay_amount;
    }

    public final String getRepay_date() {
        return this.repay_date;
    }

    public final long getService_fee() {
        return this.service_fee;
    }

    public final ArrayList<CalculateStageRepayInfo> getStage_repay_info() {
        return this.stage_repay_info;
    }

    public final long getVat_fee() {
        return this.vat_fee;
    }

    public final void setCommission(long commission) {
        this.commission = commission;
    }
}
