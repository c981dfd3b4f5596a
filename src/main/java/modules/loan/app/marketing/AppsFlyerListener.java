/*
 * Receives AppsFlyer attribution callbacks and stores only successful install conversion data in
 * the shared AppsFlyerSetup field; failures and app-open attributions are ignored.
 */
package modules.loan.app.marketing;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/** Keeps the install conversion data AppsFlyer reports. */
public final class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // Each success replaces the earlier map as a whole.
        AppsFlyerSetup.conversionData = data;
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
