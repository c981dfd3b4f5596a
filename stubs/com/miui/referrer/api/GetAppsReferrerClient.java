// Stand-in for Xiaomi's GetApps install-referrer API (com.miui.referrer, not served). Without the
// GetApps store there is no referrer service: startConnection answers FEATURE_NOT_SUPPORTED when the
// store app is missing, SERVICE_UNAVAILABLE when it is there (this stand-in cannot bind to it).
package com.miui.referrer.api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GetAppsReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final Companion Companion = new Companion();

    private final Context context;

    GetAppsReferrerClient(Context context) {
        this.context = context;
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient(context);
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        boolean storeInstalled;
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.mipicks", 0);
            storeInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            storeInstalled = false;
        }
        listener.onGetAppsReferrerSetupFinished(storeInstalled ? SERVICE_UNAVAILABLE : FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public void endConnection() {
    }
}
