package modules.loan.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

/** Starts the ads SDK for the application (run off the main thread). */
public final class PermissionCallback implements Runnable {
    private final Application application;

    public PermissionCallback(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        MobileAds.initialize(application);
    }
}
