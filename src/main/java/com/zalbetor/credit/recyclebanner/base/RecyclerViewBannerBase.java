/*
 * Shows a paged banner, built as a FrameLayout that holds a RecyclerView with a PagerSnapHelper
 * and a row of dots centred at the bottom. initBannerImageView stops play, asks the subclass for a
 * layout manager and an adapter, rebuilds the dots, and restarts play. playTask then advances
 * currentIndex, scrolls to it, refreshes the dots, and reposts itself every AUTO_PLAY_INTERVAL.
 * setPlaying is the single switch: touch down and detach stop play, while touch up, cancel and
 * attach restart it, and it only runs with more than one banner while attached. Scroll events are
 * passed to the abstract onBanner hooks.
 */
package com.zalbetor.credit.recyclebanner.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.bean.rspbean.BannerBean;

import java.util.List;

/**
 * Paged banner on a RecyclerView with a row of indicator dots. With two or more banners it plays
 * on its own, one page every AUTO_PLAY_INTERVAL ms, and stops while touched or detached.
 * Subclasses supply the adapter and layout manager and keep currentIndex in step with scrolling.
 */
public abstract class RecyclerViewBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter>
        extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    /**
     * 4000 ms also serves as the first delay after each restart, so lifting a finger gives a full
     * 4 s before the next page.
     */
    protected static final long AUTO_PLAY_INTERVAL = 4000L;

    protected final RecyclerView mRecyclerView;
    protected final LinearLayout mIndicatorContainer;
    protected L mLayoutManager;
    protected A adapter;
    protected int bannerSize;
    /**
     * playTask only ever increases this value and never wraps it; refreshIndicator reduces it
     * modulo bannerSize to pick a dot.
     */
    protected int currentIndex;
    private boolean isPlaying;
    /**
     * The handler uses the main looper, so playTask scrolls and touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // The pre-increment makes the first tick move from index 0 to index 1.
            mRecyclerView.smoothScrollToPosition(++currentIndex);
            refreshIndicator();
            // The task reposts itself, so the chain ends only when setPlaying removes it.
            mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public RecyclerViewBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        // The snap helper makes a fling settle on a single page instead of stopping between
        // banners.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp converts to pixels; at density 2.0 the 8 dp margin is 16 px.
        params.bottomMargin = dp(8);
        addView(mIndicatorContainer, params);
    }

    public abstract A getAdapter(Context context, List<BannerBean> datas, OnBannerClickListener listener);

    public abstract L getLayoutManager(Context context, int orientation);

    public abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    public abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    /** Shows the banners from the first one; the list holds BannerBean items. */
    @SuppressWarnings("unchecked")
    public void initBannerImageView(List<?> datas, OnBannerClickListener listener) {
        // The old timer is stopped before bannerSize changes, so a pending tick cannot run against
        // the previous list.
        setPlaying(false);
        bannerSize = datas.size();
        currentIndex = 0;
        mLayoutManager = getLayoutManager(getContext(), RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The cast is unchecked, so an item that is not a BannerBean only fails with
        // ClassCastException when the adapter reads it.
        adapter = getAdapter(getContext(), (List<BannerBean>) datas, listener);
        mRecyclerView.setAdapter(adapter);
        createIndicators();
        // Play starts only if there are two or more banners and the view is attached; otherwise
        // onAttachedToWindow starts it later.
        setPlaying(true);
    }

    /** Selects the dot of the current banner. */
    protected void refreshIndicator() {
        // With zero or one banner no dots exist, and the check also avoids a modulo by zero.
        if (bannerSize < 2) {
            return;
        }
        // With 3 banners and currentIndex 7, dot 1 is selected.
        int selected = currentIndex % bannerSize;
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            mIndicatorContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    private void createIndicators() {
        // Old dots are removed first, so the dot count always matches the latest list.
        mIndicatorContainer.removeAllViews();
        if (bannerSize < 2) {
            return;
        }
        for (int i = 0; i < bannerSize; i++) {
            View dot = new View(getContext());
            dot.setBackground(dotDrawable());
            // Each dot is 6 dp wide with 3 dp on each side, which puts 12 dp between dot centres.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
        }
        refreshIndicator();
    }

    private StateListDrawable dotDrawable() {
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.OVAL);
        selected.setColor(0xFFFFFFFF);
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        normal.setColor(0x80FFFFFF);
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, and the empty state matches
        // everything, so the selected state must be added first.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void setPlaying(boolean playing) {
        // Any pending tick is removed first, so calling setPlaying(true) twice never leaves two
        // repost chains running.
        mHandler.removeCallbacks(playTask);
        // isAttachedToWindow keeps initBannerImageView from starting play on a view that is not
        // yet on screen.
        isPlaying = playing && bannerSize > 1 && isAttachedToWindow();
        if (isPlaying) {
            mHandler.postDelayed(playTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // getActionMasked ignores extra pointers, so only the first finger down pauses play and
        // the last finger up resumes it.
        if (action == MotionEvent.ACTION_DOWN) {
            setPlaying(false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPlaying(true);
        }
        // Pausing does not consume the event, so the RecyclerView and the banner clicks still get
        // every touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Play stops before super, so no tick runs against a detached view.
        setPlaying(false);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void _$_clearFindViewByIdCache() {
    }
}
