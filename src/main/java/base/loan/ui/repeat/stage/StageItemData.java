package base.loan.ui.repeat.stage;

/**
 * One stage of a loan in stages: what is repaid, on which date, and the amount before a coupon
 * (0 when no coupon applies).
 */
public class StageItemData {
    public final long repayAmount;
    public final String repayDate;
    public final long originAmount;

    public StageItemData(long repayAmount, String repayDate, long originAmount) {
        this.repayAmount = repayAmount;
        this.repayDate = repayDate;
        this.originAmount = originAmount;
    }
}
