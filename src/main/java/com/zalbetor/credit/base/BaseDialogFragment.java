/*
 * Base dialog fragment whose view is inflated from getLayoutId. On every onStart its window is
 * resized to the Point from getSize, with x as the width and y as the height. The factory comes
 * from the host, which must be a BaseActivity. The view cache is cleared together with the view.
 */
package com.zalbetor.credit.base;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * A dialog fragment that inflates getLayoutId and, once shown, sizes its window from getSize.
 */
public abstract class BaseDialogFragment extends CachedViewDialogFragment {

    public abstract int getLayoutId();


    public AppCompatActivity getSupportContext() {
        return (AppCompatActivity) requireActivity();
    }

    /**
     * Throws ClassCastException when the host activity is not a BaseActivity.
     */
    public ViewModelProvider.Factory getViewModelFactory() {
        return ((BaseActivity) requireActivity()).getViewModelFactory();
    }

    /** Width and height of the window; both wrap the content unless a subclass says otherwise. */
    public Point getSize(WindowManager windowManager) {
        return new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog is shown and has a window, so setLayout
        // takes effect. Because it runs on each start, the size is applied again when the dialog
        // returns.
        setWindowStyle();
    }

    public void setWindowStyle() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = getSize(window.getWindowManager());
            // A subclass may return null to keep the window's own size.
            if (size != null) {
                window.setLayout(size.x, size.y);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /** Shows the dialog under its class's name. */
    public void show(androidx.fragment.app.FragmentManager manager) {
        // The simple class name is used as the tag, so all instances of one class share a tag.
        show(manager, getClass().getSimpleName());
    }
}
