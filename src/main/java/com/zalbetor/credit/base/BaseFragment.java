package com.zalbetor.credit.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import lib.core.app.base.ActivityViewModelHost;
import modules.loan.app.ui.FragmentNavigator;

/**
 * Base of the screens' fragments. The view model factory and the loading dialog are the host
 * activity's; visibility changes come from resume/pause and from being shown or hidden.
 */
public abstract class BaseFragment extends CachedViewFragment {
    private boolean destroyView;


    public AppCompatActivity getSupportContext() {
        return (AppCompatActivity) requireActivity();
    }

    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return ((BaseActivity) requireActivity()).getViewModelFactory();
    }

    /** Pops this fragment's host back to its previous fragment; false when there is none. */
    public boolean pop() {
        return getActivity() instanceof FragmentNavigator && ((FragmentNavigator) getActivity()).pop();
    }

    /** Closes the host screen. */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Returns true when the fragment handled back itself. */
    public boolean onFragmentBackPressed() {
        return false;
    }

    public void onFragmentVisibilityChanged(boolean visible) {
    }

    /** Whether the host activity is gone or finishing. */
    public boolean isFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /** Reloads what the fragment shows; the main screen calls it on the shown tab. */
    public void onRefresh() {
    }

    public boolean isDestroyView() {
        return destroyView;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyView = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentVisibilityChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onFragmentVisibilityChanged(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyView = true;
        releaseViews();
    }

    public void releaseViews() {
        _$_clearFindViewByIdCache();
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    public void showLoading(boolean cancelable) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoading(cancelable);
        }
    }

    public void hideLoading() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /** Shows the host's loading dialog while the view model's loading value is true. */
    public void bindViewModel(ActivityViewModelHost viewModel) {
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoading(false);
            } else {
                hideLoading();
            }
        });
    }

    public void observeViewModel(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public android.app.Activity getCurrentActivity() {
        return getActivity();
    }

    public void bindBaseViewModel(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void initViewModel(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void collectErrorMsg(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    /** A page title of -1 means the page shows no toolbar. */
    public int getDefaultTitleRes() {
        return -1;
    }

    public void switchFragment(BaseFragment fragment) {
        if (getActivity() instanceof FragmentNavigator) {
            ((FragmentNavigator) getActivity()).switchFragment(fragment);
        }
    }

    public void registerViewModel(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    public void observe(ActivityViewModelHost viewModel) {
        bindViewModel(viewModel);
    }

    /** Hides the soft keyboard of this fragment's activity. */
    public void hideKeyboard() {
        if (getActivity() != null) {
            com.zalbetor.credit.util.ViewUtils.hideKeyboard(getActivity());
        }
    }
}
