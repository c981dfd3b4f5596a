/*
 * Carries a progress record: a progress value, the current and next step codes, and a remaining
 * wait time. Its own underscore-named getters and the IFillInInfoProgress methods read the same
 * fields. Both step codes start at DEFAULT_INIT (-1), so before any setter runs, neither
 * isBasicInfoStep (which needs 1001) nor isLastStep (which needs 0) is true. The two step checks
 * pass this object to IFillInInfoProgress.DefaultImpls, which reads back through
 * getCurrentStepCode and getNextStepCode. The class also extends ResultServerTime and is
 * Serializable.
 */
package com.zalbetor.credit.bean;

import com.zalbetor.credit.bean.rspbean.ResultServerTime;

import java.io.Serializable;

public class FillInInfoProgressImpl extends ResultServerTime implements IFillInInfoProgress, Serializable {
    private int current_step;
    private int next_step;
    private int progress;
    /**
     * Returned by both getReloan_risk_quotaconf_left_time and getWaitCreditTimer; no unit is fixed
     * in this class.
     */
    private long reloan_risk_quotaconf_left_time;

    public FillInInfoProgressImpl() {
        // With -1, a fresh object matches no real step code and is not taken as the last step,
        // because the last step is marked by 0.
        int defaultStep = IFillInInfoProgress.Companion.DEFAULT_INIT;
        this.current_step = defaultStep;
        this.next_step = defaultStep;
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public int getCurrentProcess() {
        // Returns the progress field, the same value as getProgress.
        return this.progress;
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public int getCurrentStepCode() {
        // Reads current_step, as getCurrent_step does.
        return this.current_step;
    }

    public final int getCurrent_step() {
        return this.current_step;
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public int getNextStepCode() {
        return this.next_step;
    }

    public final int getNext_step() {
        return this.next_step;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final long getReloan_risk_quotaconf_left_time() {
        return this.reloan_risk_quotaconf_left_time;
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public long getWaitCreditTimer() {
        return this.reloan_risk_quotaconf_left_time;
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public boolean isBasicInfoStep() {
        // Example: current_step 1001 gives true; the default -1 or any other code gives false.
        return IFillInInfoProgress.DefaultImpls.isBasicInfoStep(this);
    }

    @Override // com.zalbetor.credit.bean.IFillInInfoProgress
    public boolean isLastStep() {
        // True only once next_step is set to 0; a fresh object still holding -1 is not the last
        // step.
        return IFillInInfoProgress.DefaultImpls.isLastStep(this);
    }

    public final void setCurrent_step(int current_step) {
        this.current_step = current_step;
    }

    public final void setNext_step(int next_step) {
        this.next_step = next_step;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setReloan_risk_quotaconf_left_time(long reloan_risk_quotaconf_left_time) {
        this.reloan_risk_quotaconf_left_time = reloan_risk_quotaconf_left_time;
    }

    @Override // java.lang.Object
    public String toString() {
        // Includes progress, current_step and next_step only; the wait time and anything held by
        // ResultServerTime are left out, e.g. FillInInfoProgressImpl(progress=50,
        // current_step=1002, next_step=1003).
        StringBuilder builder = new StringBuilder("FillInInfoProgressImpl(progress=");
        builder.append(this.progress);
        builder.append(", current_step=");
        builder.append(this.current_step);
        builder.append(", next_step=");
        builder.append(this.next_step);
        builder.append(')');
        return builder.toString();
    }
}
