/*
 * Pins two sets of rules with JUnit: how the LoginKt address helpers split a comma-separated
 * address, and how a trial calculation that Gson parses from lenient JSON is copied into a
 * LoanHandleInfo depending on the coupon attached to it. Each test builds its beans from literal
 * JSON and checks the fields after one call.
 */
package com.zalbetor.credit.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.credit.ui.loan.handle.model.LoanHandleInfo;

import com.google.gson.Gson;
import com.zalbetor.credit.bean.rspbean.CalculateRepayInfo;
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo;

import org.junit.Test;

public class BeanRulesTest {

    @Test
    public void addressSplitsIntoItsStatePartAndItsArea() {
        assertEquals("Colonia Centro,Calle 5", LoginKt.getAreaInAddressUtil("Jalisco,Guadalajara,Colonia Centro,Calle 5"));
        // The first two comma pieces form the prefix, while the area at 115 is everything after
        // the second comma, with its own commas kept.
        assertEquals("Jalisco,Guadalajara", LoginKt.getPreAddressUtil("Jalisco,Guadalajara,Colonia Centro,Calle 5"));
        // fewer than three pieces leave no area; an address without a comma stays whole
        assertEquals("", LoginKt.getAreaInAddressUtil("Jalisco,Guadalajara"));
        assertEquals("Guadalajara", LoginKt.getAreaInAddressUtil("Guadalajara"));
        // An empty first piece gives an empty prefix here, not ",Guadalajara".
        assertEquals("", LoginKt.getPreAddressUtil(",Guadalajara,Centro"));
    }

    @Test
    public void trialCalculationFillsTheChosenLoanWithCouponPricesAndStages() {
        Gson gson = new Gson();
        CalculateRepayInfo info = gson.fromJson("{loan:1000,coupon_loan:0,repay_amount:1200,coupon_repay_amount:1100,"
                + "service_fee:50,vat_fee:8,interest:100,commission:42,coupon_disocunt:100,"
                + "stage_repay_info:[{repay_amount:600,coupon_repay_amount:550,repay_date:'01/02/2027',stage_index:1},"
                + "{repay_amount:600,coupon_repay_amount:600,repay_date:'01/03/2027',stage_index:2}]}", CalculateRepayInfo.class);
        LoanHandleInfo handle = new LoanHandleInfo();
        // A coupon of type 3 is attached before the copy, and with it the coupon prices below take
        // the place of the plain ones.
        handle.coupons.add(gson.fromJson("{coupon_type:3}", CouponActiveInfo.class));

        info.copyToHandleLoanInfo(handle);

        assertEquals(1000, handle.loan);
        // repayAmount takes coupon_repay_amount 1100, while feeInfo at 138 keeps the plain 1200
        // and the discount of 100.
        assertEquals(1100, handle.repayAmount);
        assertEquals(1000, handle.feeInfo.loan);
        assertEquals(1200, handle.feeInfo.repayAmount);
        assertEquals(100, handle.feeInfo.couponDiscount);
        assertEquals(2, handle.stages.size());
        assertEquals(550, handle.stages.get(0).repayAmount);
        // A stage whose coupon price of 550 differs from its plain 600 keeps 600 as originAmount;
        // the second stage, 600 against 600, leaves originAmount at 0.
        assertEquals(600, handle.stages.get(0).originAmount);
        assertEquals(600, handle.stages.get(1).repayAmount);
        assertEquals(0, handle.stages.get(1).originAmount);
    }

    @Test
    public void oneStageOrNoInterestCouponGivesNoStagesAndNoDiscount() {
        Gson gson = new Gson();
        CalculateRepayInfo info = gson.fromJson("{loan:1000,repay_amount:1200,coupon_repay_amount:0,coupon_disocunt:100,"
                + "stage_repay_info:[{repay_amount:1200,coupon_repay_amount:1200,repay_date:'01/02/2027'}]}", CalculateRepayInfo.class);
        LoanHandleInfo handle = new LoanHandleInfo();
        handle.coupons.add(gson.fromJson("{coupon_type:2}", CouponActiveInfo.class));

        info.copyToHandleLoanInfo(handle);

        // With coupon_repay_amount 0 and a type 2 coupon, repayAmount stays at the plain 1200, and
        // the discount stays at 0 despite coupon_disocunt 100.
        assertEquals(1200, handle.repayAmount);
        assertEquals(0, handle.feeInfo.couponDiscount);
        assertNull(handle.stages);
    }
}
