package f.d.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.zalbetor.credit.LoanApplication;
import com.zalbetor.credit.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The cash-info post: the device and app facts the loan review reads (model, OS, app version)
 * go to api/v1/user/mclc; done (may be null) runs after a successful post. With retry set, a
 * failed post is tried once more.
 */
public final class h_2 implements Runnable {
    private final boolean retry;
    private final Runnable done;

    public h_2(boolean retry, Runnable done) {
        this.retry = retry;
        this.done = done;
    }

    @Override
    public void run() {
        int attempts = retry ? 2 : 1;
        for (int i = 0; i < attempts; i++) {
            try {
                if (new ApiClient().post("api/v1/user/mclc", facts(), Object.class).isSuccess()) {
                    if (done != null) {
                        done.run();
                    }
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    static Map<String, Object> facts() throws Exception {
        Context context = LoanApplication.Companion.getAppContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Map<String, Object> map = new HashMap<>();
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("app_version", info.versionName);
        return map;
    }
}
