package app.credit.ui.loan.handle.model;

import app.credit.ui.repeat.stage.RepeatLoanStageItemData;

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo;
import com.zalbetor.credit.bean.rspbean.ProductInfor;

import java.util.ArrayList;
import java.util.List;

/**
 * The loan that the user has chosen on the home screen: amount, what is repaid, the fees, the
 * coupons that apply and, for a loan in stages, each stage.
 */
public final class LoanHandleInfo {
    public long loan;
    public long repayAmount;
    public final RepayFeeInfo feeInfo = new RepayFeeInfo();
    public List<CouponActiveInfo> coupons = new ArrayList<>();
    public ArrayList<RepeatLoanStageItemData> stages;
    /** The chosen product, and the amount picked on the seekbar (before increase coupons). */
    public ProductInfor product;
    public long amount;
    /** The amount applied for (the picked amount with increase coupons) and the term in days. */
    public final Value limit = new Value();
    public final Value period = new Value();
    /** Seekbar steps: all of them, the one of the picked amount, the one of the product's max_amount. */
    public int maxProcess;
    public int progress;
    public int currentProcess;

    /** The id of the first coupon applied, "" without one. */
    public String couponId() {
        return coupons.isEmpty() ? "" : coupons.get(0).getId();
    }

    public String getCouponId() {
        return couponId();
    }

    public ProductInfor getProductInfo() {
        return product;
    }

    public long getLoanAmount() {
        return loan;
    }

    public int getTagProcess() {
        return currentProcess;
    }

    public static final class Value {
        public long value;
    }
}
