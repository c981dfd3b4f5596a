package modules.loan.app.marketing;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

/** Keeps the deep link value of a found AppsFlyer deep link. */
public final class DeepLinkHandler implements DeepLinkListener {
    @Override
    public void onDeepLinking(DeepLinkResult result) {
        if (result.getStatus() == DeepLinkResult.Status.FOUND && result.getDeepLink() != null) {
            AppsFlyerSetup.deepLinkValue = result.getDeepLink().getDeepLinkValue();
        }
    }
}
