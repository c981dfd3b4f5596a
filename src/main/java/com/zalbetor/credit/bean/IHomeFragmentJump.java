/*
 * Declares status code constants in two groups, LOAN_LIFE_TIME_ (0 to 4) and USER_ORDER_ (0 to 9),
 * plus getters for a loan life time int, an order classification int and a reapply time string.
 * Every constant is repeated on a nested Companion, reachable through COMPANION, with the same
 * value.
 */
package com.zalbetor.credit.bean;

public interface IHomeFragmentJump {
    /**
     * The two groups reuse the same numbers: 4 is both LOAN_LIFE_TIME_BLACK_LIST and
     * USER_ORDER_CONFIRM_LOAN, and 0 is both LOAN_LIFE_TIME_ERROR and USER_ORDER_NORMAL, so a
     * value only has meaning together with the group it was taken from.
     */
    public static final int LOAN_LIFE_TIME_BLACK_LIST = 4;
    public static final int LOAN_LIFE_TIME_ERROR = 0;
    public static final int LOAN_LIFE_TIME_NORMAL = 1;
    public static final int LOAN_LIFE_TIME_PROCESSING = 2;
    public static final int LOAN_LIFE_TIME_REFUSE = 3;
    /**
     * Order codes cover 0 through 9 with no gaps, and each value is used once.
     */
    public static final int USER_ORDER_BLACK_LIST = 7;
    public static final int USER_ORDER_CONFIRM_LOAN = 4;
    public static final int USER_ORDER_LOAN_FAILED = 8;
    public static final int USER_ORDER_NORMAL = 0;
    public static final int USER_ORDER_OFFLINE_PROCESS = 6;
    public static final int USER_ORDER_ONLINE_PROCESS = 5;
    public static final int USER_ORDER_ORDER_REVIEW = 1;
    public static final int USER_ORDER_REVIEW_REFUSED = 3;
    public static final int USER_ORDER_WAITING_REPAY = 9;
    public static final int USER_ORDER_WAITING_REVIEW = 2;
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final int LOAN_LIFE_TIME_BLACK_LIST = 4;
        public static final int LOAN_LIFE_TIME_ERROR = 0;
        public static final int LOAN_LIFE_TIME_NORMAL = 1;
        public static final int LOAN_LIFE_TIME_PROCESSING = 2;
        public static final int LOAN_LIFE_TIME_REFUSE = 3;
        public static final int USER_ORDER_BLACK_LIST = 7;
        public static final int USER_ORDER_CONFIRM_LOAN = 4;
        public static final int USER_ORDER_LOAN_FAILED = 8;
        public static final int USER_ORDER_NORMAL = 0;
        public static final int USER_ORDER_OFFLINE_PROCESS = 6;
        public static final int USER_ORDER_ONLINE_PROCESS = 5;
        public static final int USER_ORDER_ORDER_REVIEW = 1;
        public static final int USER_ORDER_REVIEW_REFUSED = 3;
        public static final int USER_ORDER_WAITING_REPAY = 9;
        public static final int USER_ORDER_WAITING_REVIEW = 2;
        /**
         * The only instance; the private constructor below prevents any other.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    int getLoanLifeTime();

    /**
     * Returns a String, unlike the two int getters, and no format is fixed here.
     */
    String getOnRefusedReapplyTime();

    int getOrderClassify();
}
