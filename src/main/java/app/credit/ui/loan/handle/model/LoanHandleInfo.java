package app.credit.ui.loan.handle.model;

import app.credit.ui.repeat.stage.RepeatLoanStageItemData;

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo;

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
}
