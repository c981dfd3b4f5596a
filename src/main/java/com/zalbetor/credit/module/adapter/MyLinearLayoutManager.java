/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException from the base layout pass, so
 * RecyclerView keeps running instead of passing the exception on.
 */
package com.zalbetor.credit.module.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.util.AppSettings;

public final class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the base pass throws, this method returns normally and the RecyclerView carries on;
        // only IndexOutOfBoundsException is caught, so any other exception still propagates to the
        // caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout failures are swallowed instead of crashing
            String.valueOf(e);
            boolean logEnabled = AppSettings.Companion.getInstance().logEnabled;
        }
    }
}
