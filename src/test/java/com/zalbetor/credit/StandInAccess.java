/*
 * Public static wrappers let tests in other packages reach StandIn's backend, its next started
 * activity and its condition wait, each a direct delegate call.
 */
package com.zalbetor.credit;

import android.app.Application;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import backend.LoanBackend;

/** StandIn for tests in other packages. */
public final class StandInAccess {
    public static LoanBackend backend() {
        return StandIn.get();
    }

    public static Intent nextStartedActivity(Application app) {
        return StandIn.nextStartedActivity(app);
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return StandIn.waitFor(condition);
    }
}
