// Stand-in for Xiaomi's GetApps install-referrer API (com.miui.referrer, not served): the referrer
// details of an install.
package com.miui.referrer.api;

/**
 * Keeps an install's referrer values; the server-time getters return the same click and install
 * seconds.
 */
public final class GetAppsReferrerDetails {
    private final String installReferrer;
    private final long clickSeconds;
    private final long installSeconds;
    private final String installVersion;

    public GetAppsReferrerDetails(String installReferrer, long clickSeconds, long installSeconds, String installVersion) {
        this.installReferrer = installReferrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
        this.installVersion = installVersion;
    }

    public String getInstallReferrer() { return installReferrer; }
    public long getReferrerClickTimestampSeconds() { return clickSeconds; }
    public long getInstallBeginTimestampSeconds() { return installSeconds; }
    public long getReferrerClickTimestampServerSeconds() { return clickSeconds; }
    public long getInstallBeginTimestampServerSeconds() { return installSeconds; }
    public String getInstallVersion() { return installVersion; }
}
