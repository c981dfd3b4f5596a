/*
 * Shows the e-signature web page in a dialog; the constructor sets its URL with the current
 * account id appended as the accountId query parameter.
 */
package com.zalbetor.credit.module.webview;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.user.UserSession;

public final class SignatureAgreementFragment extends BaseWebDialogFragment  {
    public SignatureAgreementFragment() {
        setUrl(Uri.parse(H5UrlManager.URL_E_SIGNATURE).buildUpon()
                .appendQueryParameter("accountId", UserSession.currentId())
                .toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.eb;
    }

    @Override
    public FrameLayout getRootContainer() {
        View view = getView();
        // Yields null while the fragment has no view, that is before its view is created or after
        // it is destroyed.
        return view == null ? null : (FrameLayout) view.findViewById(R.id.ak_);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
