/*
 * Coupon record with status and tag codes and plain getters and setters. The type predicates
 * compare coupon_type with the CouponType codes, and isNewUserCoupon compares coupon_tag with
 * COUPON_NEWUSER_TAG. CouponActiveInfo extends this class with order amounts, and CouponLoanInfo
 * fills one in through toCouponActiveInfo.
 */
package com.zalbetor.credit.bean.rspbean;

/**
 * 优惠券 信息
 */
public class CouponInfo {
    /**
     * Tag value that marks a new-user coupon; any other coupon_tag makes isNewUserCoupon false.
     */
    public static final int COUPON_NEWUSER_TAG = 1;
    /**
     * Status codes for is_avaliable: 1 usable, 2 frozen, 3 used, 4 invalid. They are declared out
     * of numeric order, and no method in this class compares against them.
     */
    public static final int COUPON_STATUS_AVALIABLE = 1;
    public static final int COUPON_STATUS_FREEZE = 2;
    public static final int COUPON_STATUS_INVALID = 4;
    public static final int COUPON_STATUS_USED = 3;

    public static final Companion Companion = new Companion();
    /**
     * <p>优惠券 id</p>
     */
    private String id;
    /**
     * <p>优惠券 类型 红包、利息、折扣、额度</p>
     */
    private int coupon_type;
    /**
     * <p>优惠券 抵扣金额 </p>
     */
    private int discount_amount;
    /**
     * <p>优惠券 原始抵扣金额 </p>
     */
    private int raw_discount_amount;
    /**
     * <p>优惠券 （额度券）用户提升额度限制 </p>
     */
    private int increase_limit;

    /**
     * <p>优惠券 状态 1可用 2冻结 3已使用 4失效</p>
     */
    private int is_avaliable;

    /**
     * <p>优惠券 有效期开始 </p>
     */
    private long valid_start;
    /**
     * <p>优惠券 有效期结束 </p>
     */
    private long valid_end;
    /**
     * <p>优惠券 标签 1 新用户优惠券</p>
     */
    private int coupon_tag;
    /**
     * <p>优惠券 使用时间 </p>
     */
    private long use_time;


    /**
     * <p>优惠券 使用最低金额 </p>
     */
    private int loan_min;
    /**
     * Upper loan bound, held as a long unlike loan_min; CouponActiveInfo.isUseCoupon accepts
     * amounts up to and including it for increase coupons.
     */
    private long loan_max;

    /**
     * <p>优惠券 折扣 </p>
     */
    private int discount_rate;
    private int scale;
    private int coupon_max_limit;

    public final int getCoupon_max_limit() {
        return coupon_max_limit;
    }

    public final int getCoupon_tag() {
        return coupon_tag;
    }

    public final int getCoupon_type() {
        return coupon_type;
    }

    public final int getDiscount_amount() {
        return discount_amount;
    }

    public final int getDiscount_rate() {
        return discount_rate;
    }

    public final String getId() {
        return id;
    }

    public final int getIncrease_limit() {
        return increase_limit;
    }

    public final long getLoan_max() {
        return loan_max;
    }

    public final int getLoan_min() {
        return loan_min;
    }

    public final int getRaw_discount_amount() {
        return raw_discount_amount;
    }

    public final int getScale() {
        return scale;
    }

    public final long getUse_time() {
        return use_time;
    }

    public final long getValid_end() {
        return valid_end;
    }

    public final long getValid_start() {
        return valid_start;
    }

    /**
     * The type checks compare with the CouponType constants. No value makes two checks true.
     */
    public final boolean isDiscountCoupon() {
        return coupon_type == CouponType.COUPON_DISCOUNT;
    }

    public final boolean isIncreaseCoupon() {
        return coupon_type == CouponType.COUPON_INCREASE;
    }

    public final boolean isInterestCoupon() {
        return coupon_type == CouponType.COUPON_INTEREST;
    }

    /**
     * True only for tag 1.
     */
    public final boolean isNewUserCoupon() {
        return coupon_tag == COUPON_NEWUSER_TAG;
    }

    /**
     * Red coupons are code 1 in CouponType.
     */
    public final boolean isRedCoupon() {
        return coupon_type == CouponType.COUPON_RED;
    }

    /**
     * Returns the int status code, not a boolean; compare it with the COUPON_STATUS constants.
     */
    public final int is_avaliable() {
        return is_avaliable;
    }

    public final void setCoupon_max_limit(int value) {
        coupon_max_limit = value;
    }

    public final void setCoupon_tag(int value) {
        coupon_tag = value;
    }

    public final void setCoupon_type(int value) {
        coupon_type = value;
    }

    public final void setDiscount_amount(int value) {
        discount_amount = value;
    }

    public final void setDiscount_rate(int value) {
        discount_rate = value;
    }

    public final void setId(String value) {
        id = value;
    }

    public final void setIncrease_limit(int value) {
        increase_limit = value;
    }

    public final void setLoan_max(long value) {
        loan_max = value;
    }

    public final void setLoan_min(int value) {
        loan_min = value;
    }

    public final void setRaw_discount_amount(int value) {
        raw_discount_amount = value;
    }

    public final void setScale(int value) {
        scale = value;
    }

    public final void setUse_time(long value) {
        use_time = value;
    }

    public final void setValid_end(long value) {
        valid_end = value;
    }

    public final void setValid_start(long value) {
        valid_start = value;
    }

    public final void set_avaliable(int value) {
        is_avaliable = value;
    }

    /**
     * Prints only id, type, discount amount, increase limit, status, validity bounds, tag and use
     * time. raw_discount_amount, loan_min, loan_max, discount_rate, scale and coupon_max_limit are
     * left out, and a null id prints as "null".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("CouponInfo(id=");
        builder.append(id);
        builder.append(", coupon_type=");
        builder.append(coupon_type);
        builder.append(", discount_amount=");
        builder.append(discount_amount);
        builder.append(", increase_limit=");
        builder.append(increase_limit);
        builder.append(", is_avaliable=");
        builder.append(is_avaliable);
        builder.append(", valid_start=");
        builder.append(valid_start);
        builder.append(", valid_end=");
        builder.append(valid_end);
        builder.append(", coupon_tag=");
        builder.append(coupon_tag);
        builder.append(", use_time=");
        builder.append(use_time);
        builder.append(')');
        return builder.toString();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
