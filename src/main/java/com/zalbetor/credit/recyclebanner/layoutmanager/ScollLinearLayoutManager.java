/*
 * LinearLayoutManager whose smooth scrolls run at a tunable fixed speed. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller that takes its time per pixel from
 * speedFactor and its direction from this manager, then starts it toward the target.
 */
package com.zalbetor.credit.recyclebanner.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per dp of travel, so larger values scroll slower; read by each new scroller, so
     * a change applies from the next smooth scroll.
     */
    public float speedFactor = 0.35f;

    public ScollLinearLayoutManager(Context contxt, int orientation) {
        super(contxt);
        setOrientation(orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by density turns the factor into time per pixel: at density 2, 0.35
                // gives 0.175 ms per pixel.
                return speedFactor / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
