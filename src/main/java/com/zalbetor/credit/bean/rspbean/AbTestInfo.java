/*
 * Holds a single home A/B plan label chosen from three plan letters; the Companion holds no state.
 */
package com.zalbetor.credit.bean.rspbean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AbTestInfo {
    public static final Companion Companion = new Companion(null);

    /**
     * Final and initialised from PLAN_C, so within this class getHome always yields "C".
     */
    private final String home = PLAN_C;

    public static final String PLAN_A = "A";
    public static final String PLAN_B = "B";
    public static final String PLAN_C = "C";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String getHome() {
        return this.home;
    }
}
