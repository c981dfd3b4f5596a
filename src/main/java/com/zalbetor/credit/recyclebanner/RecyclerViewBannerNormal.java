/*
 * Banner carousel on the base banner RecyclerView, with BannerAdapter supplying pages and
 * ScollLinearLayoutManager running its smooth scrolls. Two scroll callbacks keep currentIndex
 * matched to the page on screen and call refreshIndicator whenever it changes. One runs on
 * scroll-state changes. The other runs on every scroll step and judges by how much of the first
 * visible page still shows.
 */
package com.zalbetor.credit.recyclebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.bean.rspbean.BannerBean;
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase;
import com.zalbetor.credit.recyclebanner.base.RecyclerViewBannerBase.OnBannerClickListener;
import com.zalbetor.credit.recyclebanner.layoutmanager.ScollLinearLayoutManager;

import lib.app.core.banner.adapter.BannerAdapter;

import java.util.List;
import java.util.Objects;

public final class RecyclerViewBannerNormal extends RecyclerViewBannerBase<LinearLayoutManager, BannerAdapter>  {
    public RecyclerViewBannerNormal(Context context) {
        this(context, null);
    }
    @Override
    public BannerAdapter getAdapter(Context context, List<BannerBean> datas, OnBannerClickListener listener) {
        return new BannerAdapter(context, datas, listener);
    }

    @Override
    public LinearLayoutManager getLayoutManager(Context context, int orientation) {
        // Smooth scrolls of this banner then run at that manager's fixed per-dp speed.
        return new ScollLinearLayoutManager(context, orientation);

    }

    @Override
    public void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        Integer firstVisiblePosition = mLayoutManager == null ? null : mLayoutManager.findFirstVisibleItemPosition();
        Integer lastVisiblePosition = mLayoutManager == null ? null : mLayoutManager.findLastVisibleItemPosition();
        final int currentIndex = this.currentIndex;
        // Updates only when a single page fills the view (first and last visible positions equal)
        // and it differs from the stored index; while two pages straddle the view nothing changes.
        if (firstVisiblePosition != null && currentIndex != firstVisiblePosition && Objects.equals(firstVisiblePosition, lastVisiblePosition)) {
            this.currentIndex = firstVisiblePosition;
            refreshIndicator();
        }
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With fewer than two banners the index cannot move, so tracking is skipped.
        if (bannerSize < 2) {
            return;
        }
        final Integer firstPosition = mLayoutManager == null ? null : mLayoutManager.findFirstVisibleItemPosition();
        View view = firstPosition == null ? null : mLayoutManager == null ? null : mLayoutManager.findViewByPosition(firstPosition);
        float w = getWidth();
        if (w == 0f || view == null) {
            return;
        }
        // Share of the view width still covered by the first visible page. For example, width 1000
        // and right edge 900 give 0.9, so that page becomes current; right edge 150 gives 0.15, so
        // the page after it (first + 1) becomes current. Between 0.2 and 0.8 the index keeps its
        // last value.
        double visibleRatio = view.getRight() / w;
        if (visibleRatio > 0.8) { // 第一个可见条目大部分在屏幕内
           final int currentIndex = this.currentIndex;
            if (firstPosition  != null && currentIndex != firstPosition) {
                this.currentIndex = firstPosition;
                refreshIndicator();
            }
        } else if (visibleRatio < 0.2) { // 左边一个完全或大部分滑出了屏幕
            if (currentIndex != firstPosition + 1) {
                currentIndex = (firstPosition + 1);
                refreshIndicator();
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

}
