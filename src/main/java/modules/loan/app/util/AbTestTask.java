package modules.loan.app.util;

/** Fetches this device's A/B test config from the device-register service. */
public final class AbTestTask implements Runnable {
    public static final AbTestTask INSTANCE = new AbTestTask();

    @Override
    public void run() {
        f.f.a.a.a.fetchAbConfig();
    }
}
