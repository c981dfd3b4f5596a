/*
 * Base screen that holds the injected view-model factory and one loading dialog, built on first
 * use. Every bind method routes a view model's loading flag into showLoading or hideLoading, and
 * onDestroy dismisses the dialog before the screen is torn down. currDialog is kept here for
 * callers to set and read back.
 */
package com.zalbetor.credit.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import lib.core.app.base.ActivityViewModelHost;

/**
 * Base of every screen. The application's injector sets viewModelFactory before onCreate goes on,
 * and a bound view model's loading state shows or hides one loading dialog.
 */
public abstract class BaseActivity extends CachedViewActivity {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private Dialog loadingDialog;
    /** The dialog shown last over this screen through ViewUtils.showDialog. */
    private Dialog currDialog;

    public Dialog getCurrDialog() {
        return currDialog;
    }

    public void setCurrDialog(Dialog dialog) {
        currDialog = dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that viewModelFactory is already set when
        // fragments restored during super.onCreate ask for it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }


    public ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    public void setViewModelFactory(ViewModelProvider.Factory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

    public boolean needAutoSize() {
        return true;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once, with a bare ProgressBar as its content, and reused by every
        // later call.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new android.widget.ProgressBar(this));
        }
        // Cancelable is set on every call, so the last caller decides: bindViewModel passes false
        // and the no-argument form passes true.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void stopShowDialog() {
        hideLoading();
    }

    /** Shows the loading dialog while the view model's loading value is true. */
    public void bindViewModel(ActivityViewModelHost viewModel) {
        // This screen is the lifecycle owner, so updates stop when it is destroyed. A null or
        // false value hides the dialog.
        viewModel.loadingLiveData.observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoading(false);
            } else {
                hideLoading();
            }
        });
    }

    public void bindLoading(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void registerViewModel(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void observe(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void removeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from staying attached to a
        // destroyed screen.
        hideLoading();
        super.onDestroy();
    }
}
