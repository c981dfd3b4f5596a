package app.credit.ui.repeat.stage;

import base.loan.ui.repeat.stage.StageItemData;

/**
 * A stage of a repeat loan's trial calculation.
 */
public final class RepeatLoanStageItemData extends StageItemData {
    public RepeatLoanStageItemData(long repayAmount, String repayDate, long originAmount) {
        super(repayAmount, repayDate, originAmount);
    }
}
