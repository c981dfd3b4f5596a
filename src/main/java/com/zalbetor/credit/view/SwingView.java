/*
 * Makes an image bob up and down forever by animating its translationY through fixed keyframes.
 * Each constructor builds the same looping ObjectAnimator. Attaching the view to a window starts
 * the animator and detaching cancels it. In between, visibility changes pause or resume it.
 * Because cancel ends the animator, a later attach starts it from scratch, start delay included,
 * while a pause keeps its place in the cycle.
 */
package com.zalbetor.credit.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;

public final class SwingView extends AppCompatImageView {
    /**
     * Eleven translationY offsets in pixels, spaced evenly across the 1700 ms cycle, so there is
     * one step every 170 ms. The view rises 50 by 170 ms and is back to 0 at 340 ms. It then rises
     * 30 at 510 ms, then moves to 5, 15 and 0 by 1020 ms, and rests for the last 680 ms.
     */
    private final float[] mAnimValues;
    private final ObjectAnimator mSwingAnimator;

    public void _$_clearFindViewByIdCache() {
    }

    public SwingView(Context context) {
        super(context);
        this.mAnimValues = new float[]{0.0f, -50.0f, 0.0f, -30.0f, -5.0f, -15.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", Arrays.copyOf(this.mAnimValues, this.mAnimValues.length));
        // Starting this animator cancels any other ObjectAnimator already animating translationY
        // on this same view.
        animator.setAutoCancel(true);
        animator.setDuration(1700);
        // Each cycle starts again from the first keyframe. The 450 ms start delay applies only
        // before the first cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(450);
        this.mSwingAnimator = animator;
    }

    public SwingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.mAnimValues = new float[]{0.0f, -50.0f, 0.0f, -30.0f, -5.0f, -15.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", Arrays.copyOf(this.mAnimValues, this.mAnimValues.length));
        animator.setAutoCancel(true);
        animator.setDuration(1700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(450);
        this.mSwingAnimator = animator;
    }

    public SwingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mAnimValues = new float[]{0.0f, -50.0f, 0.0f, -30.0f, -5.0f, -15.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", Arrays.copyOf(this.mAnimValues, this.mAnimValues.length));
        animator.setAutoCancel(true);
        animator.setDuration(1700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(450);
        this.mSwingAnimator = animator;
    }

    public final void startAnimator() {
        // isStarted stays true through the start delay and while paused, so repeated calls, such
        // as an attach after startAnimator, never restart the cycle.
        if (!this.mSwingAnimator.isStarted()) {
            this.mSwingAnimator.start();
        }
    }

    public final void cancelAnimator() {
        this.mSwingAnimator.cancel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // The animation runs only when both the changed view and this view are visible.
        if (visibility != View.VISIBLE || getVisibility() != View.VISIBLE) {
            pauseAnim();
        } else {
            resumeAnim();
        }
    }

    public final void pauseAnim() {
        // isRunning is false during the 450 ms start delay, so a pause requested then is ignored
        // and the animation still begins when the delay ends.
        if (this.mSwingAnimator.isRunning()) {
            this.mSwingAnimator.pause();
        }
    }

    public final void resumeAnim() {
        if (this.mSwingAnimator.isPaused()) {
            this.mSwingAnimator.resume();
        }
    }
}
