package lib.credit.common.device;

import android.provider.Settings;

import com.zalbetor.credit.LoanApplication;

/** The device's advertising id, read by the gaid job ("" where the device has none). */
public final class DeviceIds {
    public static volatile String advertisingId = "";

    public static final Runnable gaid = () -> {
        String id = Settings.Secure.getString(LoanApplication.Companion.getAppContext().getContentResolver(), "advertising_id");
        advertisingId = id == null ? "" : id;
    };
}
