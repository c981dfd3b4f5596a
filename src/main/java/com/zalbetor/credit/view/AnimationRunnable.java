/*
 * Moves the plate view's indicator one cell per run while its step count is positive. When the
 * count reaches zero it calls the finish listener; otherwise it reposts itself after one second.
 * The view is redrawn on every run.
 */
package com.zalbetor.credit.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationRunnable implements Runnable {
    public final SquarePlateView plateView;

    public AnimationRunnable(SquarePlateView squarePlateView) {
        this.plateView = squarePlateView;
    }

    @Override
    public final void run() {
        if (this.plateView.stepCount > 0) {
            this.plateView.stepCount--;
            this.plateView.updateIndicatorPosition();
            if (this.plateView.stepCount == 0) {
                Function0<Unit> function0 = this.plateView.mFinishListener;
                if (function0 != null) {
                    function0.invoke();
                }
            } else {
                // This is the only repost, so the chain stops on its own once no steps remain.
                this.plateView.postDelayed(this, 1000L);
            }
        }
        this.plateView.invalidate();
    }
}
