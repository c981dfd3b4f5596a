package modules.loan.app;

import com.zalbetor.credit.bean.rspbean.AppUpgradeBean;

/** The upgrade value before any check: no message, no address. */
public final class UpgradeDefaults {
    public static final AppUpgradeBean INSTANCE = new AppUpgradeBean();
}
