// Stand-in for Google Mobile Ads (play-services-ads is not served): only the member the app calls.
// initialize() records that the SDK was started for this application.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static Context initializedWith;

    public static synchronized void initialize(Context context) {
        initializedWith = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return initializedWith != null;
    }
}
