package modules.loan.app.util;

import com.zalbetor.credit.LoanApplication;

/** Which store installed the app: 0 for Google Play or unknown, 1 for Huawei AppGallery. */
public final class Platform {
    public static int store() {
        try {
            android.content.Context context = LoanApplication.Companion.getAppContext();
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return "com.huawei.appmarket".equals(installer) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
