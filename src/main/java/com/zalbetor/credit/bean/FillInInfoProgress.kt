/*
 * Mutable progress record that implements IFillInInfoProgress by returning its own three fields;
 * it can copy another implementation's values or start with -1 in each field.
 */
package com.zalbetor.credit.bean

data class FillInInfoProgress(
    var currentStep:Int,
    var nextStep:Int,
    var progress:Int

): IFillInInfoProgress{

    /**
     * Copies the three values once, so later changes to the source object are not seen here.
     */
    constructor(iFillInInfoProgress: IFillInInfoProgress) :this(
        iFillInInfoProgress.getCurrentStepCode(),
        iFillInInfoProgress.getNextStepCode(),
        iFillInInfoProgress.getCurrentProcess()
    )


    constructor() :this(
        -1,-1,-1
    )
    override fun getCurrentStepCode(): Int {
        return currentStep
    }

    override fun getNextStepCode(): Int {
        return nextStep
    }

    override fun getCurrentProcess(): Int {
        return progress
    }

    /**
     * No timer is kept here, so the wait is always reported as zero.
     */
    override fun getWaitCreditTimer() : Long{
        return 0
    }

    override fun isBasicInfoStep() = IFillInInfoProgress.DefaultImpls.isBasicInfoStep(this)

    override fun isLastStep() = IFillInInfoProgress.DefaultImpls.isLastStep(this)
}
