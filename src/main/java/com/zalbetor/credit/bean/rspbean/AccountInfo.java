/*
 * Adds one status check to the shared user profile, reached as
 * AccountInfo.Companion.canUpdateInfo.
 */
package com.zalbetor.credit.bean.rspbean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountInfo extends CommonUserInfo {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * True only for status 1 or 3; for example 2 or -1 gives false.
         */
        public final boolean canUpdateInfo(int status) {
            return (status == 1) || (status == 3);
        }
    }
}
