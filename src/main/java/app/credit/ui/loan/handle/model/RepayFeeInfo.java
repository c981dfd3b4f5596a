package app.credit.ui.loan.handle.model;

/**
 * The fees of one loan choice, as the trial calculation gives them.
 */
public final class RepayFeeInfo {
    public long serviceFee;
    public long vatFee;
    public long interest;
    public long commission;
    public long loan;
    public long repayAmount;
    public long couponDiscount;
}
