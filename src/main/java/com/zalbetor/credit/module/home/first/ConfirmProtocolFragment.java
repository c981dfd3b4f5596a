/*
 * Dialog that shows the page at H5UrlManager.protocolUrl with confirm and cancel buttons. The
 * constructor sets the URL. onViewCreated makes the dialog ignore outside touches but stay
 * cancelable, installs a key listener, and wires the two buttons to click listeners that each
 * receive this fragment. The caller's ConfirmListener is kept in listener and read back through
 * getConfirmListener.
 */
package com.zalbetor.credit.module.home.first;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetor.credit.module.webview.BaseWebDialogFragment;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.manager.H5UrlManager;

import common.credit.app.module.home.first.ProtocolConfirmClickListener;
import common.credit.app.module.home.first.ProtocolCancelClickListener;
import common.credit.app.module.home.first.ProtocolKeyListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmProtocolFragment extends BaseWebDialogFragment {
    public static final int DEFAULT_CODE2 = 0;
    public ConfirmListener listener;

    public interface ConfirmListener {
        void cancel();

        void onConfirm();
    }

    public ConfirmProtocolFragment() {
        setUrl(H5UrlManager.protocolUrl);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    public FrameLayout getRootContainer() {
        // This only works once the view exists. A missing view or container makes checkNotNull
        // throw a NullPointerException.
        View view = getView();
        View findViewById = view == null ? null : view.findViewById(R.id.ak_);
        Intrinsics.checkNotNull(findViewById);
        return (FrameLayout) findViewById;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog it = getDialog();
        if (it != null) {
            // Outside taps cannot dismiss the dialog, but the back key can unless the key listener
            // consumes it.
            it.setCanceledOnTouchOutside(false);
            it.setCancelable(true);
            it.setOnKeyListener(new ProtocolKeyListener(this));
        }
        View view2 = getView();
        TextView textView = null;
        TextView textView2 = (TextView) (view2 == null ? null : view2.findViewById(R.id.ab8));
        // Either button may be absent from the layout, and a missing button is simply not wired.
        if (textView2 != null) {
            textView2.setOnClickListener(new ProtocolConfirmClickListener(this));
        }
        View view3 = getView();
        if (view3 != null) {
            textView = (TextView) view3.findViewById(R.id.aax);
        }
        if (textView != null) {
            textView.setOnClickListener(new ProtocolCancelClickListener(this));
        }
    }

    public final ConfirmListener getConfirmListener() {
        return listener;
    }

    public final void setConfirmListener(ConfirmListener confirmListener) {
        // A null listener is rejected with an exception and never stored.
        Intrinsics.checkNotNullParameter(confirmListener, "listener");
        this.listener = confirmListener;
    }
}
