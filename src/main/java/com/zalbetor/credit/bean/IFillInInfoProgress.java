/*
 * Defines a step-based progress contract: step code constants, a wait timer and two step
 * predicates. Each constant appears twice, on the interface and on the nested Companion whose
 * single instance is COMPANION, with matching values; the exception is PROCESS_COUNT_FIVE, which
 * exists only in Companion, as a private field. DefaultImpls holds the shared logic for
 * isBasicInfoStep and isLastStep, which FillInInfoProgressImpl forwards to. It works only through
 * the getter methods, so every implementation that forwards to it follows the same rules.
 */
package com.zalbetor.credit.bean;

public interface IFillInInfoProgress {
    /**
     * New step codes sit between 1001 and 1110 and repeat-step codes between 101 and 108, so the
     * two sets never collide with each other, with DEFAULT_INIT (-1) or with
     * STEP_CODE_NO_NEXT_STEP (0).
     */
    public static final int CurrentStepNew_1 = 1001;
    public static final int CurrentStepNew_10 = 1110;
    public static final int CurrentStepNew_11 = 1011;
    public static final int CurrentStepNew_12 = 1012;
    public static final int CurrentStepNew_15 = 1015;
    public static final int CurrentStepNew_2 = 1002;
    public static final int CurrentStepNew_3 = 1003;
    public static final int CurrentStepNew_4 = 1004;
    public static final int CurrentStepNew_5 = 1005;
    public static final int CurrentStepNew_6 = 1006;
    public static final int CurrentStepNew_7 = 1007;
    public static final int CurrentStepNew_8 = 1008;
    public static final int CurrentStepNew_9 = 1010;
    /**
     * Marks a step that is not yet set; FillInInfoProgressImpl starts both of its step codes at
     * this value.
     */
    public static final int DEFAULT_INIT = -1;
    public static final int PROCESS_COUNT_FOUR = 4;
    public static final int PROCESS_COUNT_THREE = 3;
    public static final int Repeat_CurrentStep_1 = 101;
    public static final int Repeat_CurrentStep_2 = 102;
    public static final int Repeat_CurrentStep_4 = 104;
    public static final int Repeat_CurrentStep_5 = 105;
    public static final int Repeat_CurrentStep_6 = 106;
    public static final int Repeat_CurrentStep_7 = 107;
    public static final int Repeat_CurrentStep_8 = 108;
    /**
     * A next-step code meaning no further step; isLastStep compares against it.
     */
    public static final int STEP_CODE_NO_NEXT_STEP = 0;
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final int CurrentStepNew_1 = 1001;
        public static final int CurrentStepNew_10 = 1110;
        public static final int CurrentStepNew_11 = 1011;
        public static final int CurrentStepNew_12 = 1012;
        public static final int CurrentStepNew_15 = 1015;
        public static final int CurrentStepNew_2 = 1002;
        public static final int CurrentStepNew_3 = 1003;
        public static final int CurrentStepNew_4 = 1004;
        public static final int CurrentStepNew_5 = 1005;
        public static final int CurrentStepNew_6 = 1006;
        public static final int CurrentStepNew_7 = 1007;
        public static final int CurrentStepNew_8 = 1008;
        public static final int CurrentStepNew_9 = 1010;
        public static final int DEFAULT_INIT = -1;
        /**
         * Declared only here and private, so nothing outside Companion can read it.
         */
        private static final int PROCESS_COUNT_FIVE = 5;
        public static final int PROCESS_COUNT_FOUR = 4;
        public static final int PROCESS_COUNT_THREE = 3;
        public static final int Repeat_CurrentStep_1 = 101;
        public static final int Repeat_CurrentStep_2 = 102;
        public static final int Repeat_CurrentStep_4 = 104;
        public static final int Repeat_CurrentStep_5 = 105;
        public static final int Repeat_CurrentStep_6 = 106;
        public static final int Repeat_CurrentStep_7 = 107;
        public static final int Repeat_CurrentStep_8 = 108;
        public static final int STEP_CODE_NO_NEXT_STEP = 0;
        /**
         * Built once when Companion is initialised; the private constructor below prevents any
         * other instance.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    public static final class DefaultImpls {
        public static boolean isBasicInfoStep(IFillInInfoProgress progress) {
            // Compares with 1001; for any other current step, including the default -1, this is
            // false.
            return progress.getCurrentStepCode() == CurrentStepNew_1;
        }

        public static boolean isLastStep(IFillInInfoProgress progress) {
            // Goes by the next step code, not the current one: a next step of 0 means last,
            // whatever the current step is.
            return progress.getNextStepCode() == STEP_CODE_NO_NEXT_STEP;
        }
    }

    int getCurrentProcess();

    int getCurrentStepCode();

    int getNextStepCode();

    /**
     * FillInInfoProgressImpl answers this with its reloan_risk_quotaconf_left_time field.
     */
    long getWaitCreditTimer();

    boolean isBasicInfoStep();

    boolean isLastStep();
}
