/*
 * Plan B of the first-loan screen, where the loan amount is fixed to what the view model picks for
 * 20000 and the user does not choose it. onViewCreated hides the amount picker, seek bar, period
 * box, banner, coupon, notice and marquee. It restyles a read-only amount label, which
 * setLoanAmount fills. updateProductInfo selects the product and period slot for that amount, and
 * createOrder submits an order for the same amount with the product's longest period. The base
 * screen's coupon, hint and banner hooks are empty here, and a refresh also reloads order-invalid
 * info.
 */
package com.zalbetor.credit.module.home.first;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalbetor.credit.bean.reqbean.ReqCreateOrder;
import com.zalbetor.credit.bean.rspbean.ProductInfor;
import com.zalbetor.credit.recyclebanner.RecyclerViewBannerNormal;
import com.zalbetor.credit.view.CouponLayout;
import com.zalbetor.credit.view.MarqueeView;
import com.zalbetor.credit.view.seekbar.LoanSeekBar;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import app.credit.ui.loan.handle.model.LoanHandleInfo;
import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.user.UserSession;
import app.widget.util.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;

public final class FirstLoanPlanBFragment extends FirstLoanFragment {
    @Override
    public void addCouponViewModel() {
    }

    @Override
    public void changeProcessHint() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void createOrder() {
        // The pair's first value is sent as the loan amount. The second is the product whose
        // maximum period is used, so the period is never the user's choice here.
        Pair<Long, ProductInfor> product = getViewModel().getProductForAmount(20000L);
        FirstLoanViewModel viewModel = getViewModel();
        long longValue = product.getFirst().longValue();
        int max_period = product.getSecond().getMax_period();
        LoanHandleInfo loanState = viewModel.getLoanState();
        ReqCreateOrder order = new ReqCreateOrder();
        order.setLoan(String.valueOf(longValue));
        order.setPeriod(String.valueOf(max_period));
        // The coupon comes from the view model's loan state, even though the coupon view is hidden
        // and addCouponViewModel is empty.
        order.setCoupon_id(loanState.getCouponId());
        // The stage count defaults to 1. When staging is enabled and the loan state holds a
        // product, that product's count is used instead; this product comes from the loan state
        // and not from the pair above.
        int stageNum = 1;
        if (UserSession.isStageEnabled()) {
            ProductInfor stageProduct = loanState.product;
            if (stageProduct != null) {
                stageNum = stageProduct.getStageNum();
            }
        }
        order.setStage_num(stageNum);
        viewModel.submitOrder(order);
    }

    @Override
    public void getBannerAndFloating() {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getViewModel().loadOrderInvalidInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Plan B hides the amount picker and shows the amount read-only
        View view2 = getView();
        View view3 = null;
        MarqueeView marqueeView = (MarqueeView) (view2 == null ? null : view2.findViewById(R.id.qn));
        if (marqueeView != null) {
            DensityUtils.hide(marqueeView);
        }
        View view4 = getView();
        LinearLayout amount_title_container = (LinearLayout) (view4 == null ? null : view4.findViewById(R.id.vs));
        if (amount_title_container != null) {
            DensityUtils.hide(amount_title_container);
        }
        View view5 = getView();
        TextView tv_amount_title = (TextView) (view5 == null ? null : view5.findViewById(R.id.qm));
        if (tv_amount_title != null) {
            DensityUtils.hide(tv_amount_title);
        }
        View view6 = getView();
        TextView tv_amount_desc = (TextView) (view6 == null ? null : view6.findViewById(R.id.ql));
        if (tv_amount_desc != null) {
            DensityUtils.hide(tv_amount_desc);
        }
        View view7 = getView();
        LoanSeekBar loan_seek_bar = (LoanSeekBar) (view7 == null ? null : view7.findViewById(R.id.a6q));
        if (loan_seek_bar != null) {
            DensityUtils.hide(loan_seek_bar);
        }
        View view8 = getView();
        View fl_loan_period = view8 == null ? null : view8.findViewById(R.id.oz);
        // Unlike the other views, a missing period container throws here instead of being skipped.
        Intrinsics.checkNotNullExpressionValue(fl_loan_period, "fl_loan_period");
        DensityUtils.hide(fl_loan_period);
        View view9 = getView();
        RecyclerViewBannerNormal recycler_banner_view = (RecyclerViewBannerNormal) (view9 == null ? null : view9.findViewById(R.id.q8));
        if (recycler_banner_view != null) {
            DensityUtils.hide(recycler_banner_view);
        }
        View view10 = getView();
        TextView tv_loan_amount_notice = (TextView) (view10 == null ? null : view10.findViewById(R.id.afb));
        if (tv_loan_amount_notice != null) {
            DensityUtils.hide(tv_loan_amount_notice);
        }
        View view11 = getView();
        CouponLayout layout_coupon = (CouponLayout) (view11 == null ? null : view11.findViewById(R.id.q_));
        if (layout_coupon != null) {
            DensityUtils.hide(layout_coupon);
        }
        View view12 = getView();
        if (view12 != null) {
            view3 = view12.findViewById(R.id.ad6);
        }
        TextView tvLoanAmountReadOnly = (TextView) view3;
        if (tvLoanAmountReadOnly != null) {
            Context context = getSupportContext();
            int color = ContextCompat.getColor(context, R.color.aq);
            tvLoanAmountReadOnly.setTextColor(color);
            // Text size and side padding are passed through DensityUtils converters, with 20 and
            // 40 dp as the inputs.
            tvLoanAmountReadOnly.setTextSize(DensityUtils.scaledTextSize(20.0f));
            tvLoanAmountReadOnly.setBackgroundResource(R.drawable.ul);
            tvLoanAmountReadOnly.setPadding(DensityUtils.dpToPx(40.0f), 0, DensityUtils.dpToPx(40.0f), 0);
        }
    }

    @Override
    public void setLoanAmount(long amount) {
        View view = getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(R.id.ad6));
        if (textView != null) {
            // The label shows a dollar sign before the formatted amount. For 20000 the text is "$"
            // followed by formatAmount of "20000".
            textView.setText(Intrinsics.stringPlus("$", ViewUtils.formatAmount(String.valueOf(amount))));
        }
    }

    @Override
    public void updateProductInfo(List<ProductInfor> list) {
        Intrinsics.checkNotNullParameter(list, "productInfos");
        Pair<Long, ProductInfor> product = getViewModel().getProductForAmount(20000L);
        getViewModel().selectProduct(product.getSecond());
        long support = product.getFirst().longValue();
        long min = product.getSecond().getMin_amount();
        long max = product.getSecond().getMax_amount();
        // The slot is the offset from the minimum in steps of 50, with the division truncated. For
        // example, min 1000 and amount 20000 give 19000 / 50 = 380, and amount 1025 with min 1000
        // gives 0. An amount outside the product's range falls back to slot 0.
        int position = 0;
        if (support >= min && support <= max) {
            position = (int) ((support - min) / 50);
        }
        getViewModel().selectPeriod(position, true);
    }
}
