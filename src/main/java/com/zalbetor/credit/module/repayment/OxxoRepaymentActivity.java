/*
 * Offline repayment screen that logs its page, copy and menu events. For one menu item it opens
 * the in-app web view on a fixed URL.
 */
package com.zalbetor.credit.module.repayment;

import android.content.Intent;
import android.view.MenuItem;

import com.zalbetor.credit.module.webview.WebViewActivity;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.manager.H5UrlManager;

public final class OxxoRepaymentActivity extends OfflineRepaymentActivity {


    @Override
    public String getPageNumber() {
        return "1041";
    }

    @Override
    public String getEntryEvent() {
        return "1041-1";
    }

    @Override
    public String getStayEvent() {
        // An empty string means this page has no stay event code.
        return "";
    }

    @Override
    public String getBackEvent() {
        return "1041-2";
    }


    @Override
    public void copyClick() {
        recordDotEvent("1041-3");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu item a00 is handled here; every item, a00 included, still goes to super.
        if (item.getItemId() == R.id.a00) {
            recordDotEvent("1041-4");
            // Open the page in the in-app web view
            String url = H5UrlManager.oxxoMenuUrl;
            Intent intent = new Intent(this, WebViewActivity.class);
            // These keys and values are what WebViewActivity receives; here the title is hidden
            // and back-key interception is off.
            intent.putExtra("url", url);
            intent.putExtra("show_title", false);
            intent.putExtra("intercept_webview_back_key", false);
            intent.putExtra("from", "normal");
            ViewUtils.launchActivity(this, WebViewActivity.class, intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
