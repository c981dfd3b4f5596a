/*
 * Integer codes for coupon kinds, read by the CouponInfo type predicates: 1 red, 2 discount, 3
 * interest, 4 increase.
 */
package com.zalbetor.credit.bean.rspbean;

/**
 * <p>优惠券 类型 </p>
 */
public final class CouponType {
    public static final Companion Companion = new Companion();
    public static final int COUPON_DISCOUNT = 2;
    public static final int COUPON_INCREASE = 4;
    public static final int COUPON_INTEREST = 3;
    /**
     * -10 matches none of the CouponInfo predicates, so every one of them returns false for it.
     */
    public static final int COUPON_NORMAL = -10;//正常的
    public static final int COUPON_RED = 1;


    public static final class Companion {
        private Companion() {
        }

    }
}
