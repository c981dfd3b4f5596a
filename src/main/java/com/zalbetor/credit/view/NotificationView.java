/*
 * A banner that slides into view, dismisses itself after three seconds and opens a web page when
 * its inner layout is tapped. showNotificationView stores a preference flag, makes the view
 * visible, animates translationY from 0 to 120 over 500 ms and schedules dismissCallback on the
 * shared main handler. dimsView animates from 120 to -100, hides the view when done, can launch
 * WebViewActivity and then invokes the listener. Both methods share mAnimRunning, so a call made
 * while either animation runs is dropped.
 */
package com.zalbetor.credit.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbetor.credit.module.webview.WebViewActivity;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.util.ViewUtils;
import core.runtime.main.MainHandler;
import app.common.base.prefs.SharedPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationView extends LinearLayout {
    private View notifyView;
    private boolean mAnimRunning;
    private Function0<Unit> mlistener;
    private Context mContext;
    /**
     * Kept as one instance so that removeCallbacks can cancel the pending auto-dismiss.
     */
    private final Runnable dismissCallback = () -> {
        dimsView(false);
    };

    public NotificationView(Context context) {
        super(context);
        init(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private final void dimsView(boolean startToWebView) {
        // A tap during the 500 ms show animation is dropped here, and the scheduled auto-dismiss
        // stays pending.
        if (notifyView == null || mAnimRunning) {
            return;
        }
        // Cancels the pending timeout so that a tap-dismiss is not followed by a second dismissal.
        MainHandler.handler.removeCallbacks(dismissCallback);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(notifyView,
            "translationY", 120f, -100f);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled dismissal clears the flag but leaves the view visible and skips the
                // listener.
                mAnimRunning = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimRunning = false;
                if (notifyView != null) {
                    notifyView.setVisibility(GONE);
                }

                if (startToWebView) {
                    String url = H5UrlManager.URL;

                    Context context = mContext;
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("show_title", false);
                    intent.putExtra("intercept_webview_back_key", false);
                    intent.putExtra("from", "normal");
                    ViewUtils.startActivity(context,WebViewActivity.class,intent);
                }

                // Runs after every completed dismissal, whether it came from a tap or from the
                // timeout.
                if (mlistener != null) {
                    mlistener.invoke();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        // Set before start so that a repeated call made while this animation runs returns early.
        mAnimRunning = true;
        objectAnimator.start();
    }

    private final void init(Context context, AttributeSet attrs) {
        mContext = context;
        // With this view as the root, inflate attaches the layout and returns the root, so
        // notifyView is this NotificationView and the animations move the whole view.
        notifyView = inflate(context, R.layout.jc, this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.wm);
        linearLayout.setOnClickListener(v -> {
            dimsView(true);
        });
    }

    public final void setDismissViewListener(Function0<Unit> mlistener) {
        this.mlistener = mlistener;
    }

    public final void showNotificationView() {
        if (notifyView == null || mAnimRunning) {
            return;
        }
        SharedPrefs.putBoolean("home_push_view", true);
        notifyView.setVisibility(VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
            notifyView, "translationY", 0f, 120f);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimRunning = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        mAnimRunning = true;
        objectAnimator.start();
        MainHandler.handler.removeCallbacks(dismissCallback);
        // Reposting restarts the three-second timer on each show.
        MainHandler.handler.postDelayed(dismissCallback, 3000L);
    }
}
