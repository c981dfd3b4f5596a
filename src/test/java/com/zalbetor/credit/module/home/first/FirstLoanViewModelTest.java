/*
 * These Robolectric tests call FirstLoanViewModel directly, built by hand over three repositories
 * that share one ApiClient, with a user signed in first. One test checks that built-in products
 * are published at once, then replaced by the backend's answer, which is cached in SharedPrefs.
 * The other checks that an order carrying a coupon the backend does not know is flagged invalid
 * and reported as a single error code.
 */
package com.zalbetor.credit.module.home.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo;
import com.zalbetor.credit.net.ApiClient;
import com.zalbetor.credit.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.common.base.prefs.SharedPrefs;
import backend.LoanBackend;
import lib.credit.app.data.coupon.CouponRepository;
import lib.credit.app.data.home.first.LoanRepository;
import lib.credit.app.data.liveness.LivenessRepository;

@RunWith(RobolectricTestRunner.class)
public class FirstLoanViewModelTest {

    private FirstLoanViewModel signedIn(LoanBackend.User user) {
        Application app = RuntimeEnvironment.getApplication();
        // The session is refreshed after signIn and before the ApiClient is built, so its calls go
        // out for this user.
        StandIn.signIn(app, user);
        UserSession.refresh();
        ApiClient api = new ApiClient();
        FirstLoanViewModel viewModel = new FirstLoanViewModel(new LivenessRepository(api), new LoanRepository(api), new CouponRepository(api));
        // The context is set by hand because the view model is built directly rather than through
        // a provider.
        viewModel.context = app;
        return viewModel;
    }

    @Test
    public void theBuiltInProductsShowUntilTheBackendAnswersAndItsAnswerIsKept() {
        FirstLoanViewModel viewModel = signedIn(StandIn.get().addUser("5512340202"));
        // Emptying the cached products makes loadProducts(true) start from the built-in list of
        // four.
        SharedPrefs.putString("key_products_info", "");

        viewModel.loadProducts(true);
        assertEquals(4, viewModel.getProductsLiveData().getValue().size());
        // The backend's answer holds two products; waitFor returns false if that never happens,
        // and the assertTrue fails.
        assertTrue(StandIn.waitFor(() -> viewModel.getProductsLiveData().getValue().size() == 2));
        assertTrue(SharedPrefs.getString("key_products_info", "").contains("200109830300000524"));
    }

    @Test
    public void anOrderWithACouponNoLongerHeldIsRefusedAsAnInvalidCoupon() {
        FirstLoanViewModel viewModel = signedIn(StandIn.get().addUser("5512340203"));
        List<Integer> codes = new java.util.ArrayList<>();
        // observeForever records every code sent, so the final assertion proves exactly one
        // COUPON_INVALID_CODE and no other.
        viewModel.getErrorCodeLiveData().observeForever(codes::add);
        viewModel.loadProducts(false);
        assertTrue(StandIn.waitFor(() -> viewModel.getProductsLiveData().getValue() != null));
        viewModel.selectProduct(viewModel.getProductsLiveData().getValue().get(0));
        CouponActiveInfo coupon = new CouponActiveInfo();
        // The id "gone-1" was never given to this user, so the backend cannot find it when the
        // order is created.
        coupon.setId("gone-1");
        viewModel.applyCoupons(java.util.Collections.singletonList(coupon));

        viewModel.createOrder();
        assertTrue(StandIn.waitFor(() -> viewModel.getAccountInfoData().getValue() != null));
        assertTrue(viewModel.getAccountInfoData().getValue().isCouponInvalid());
        assertEquals(java.util.Collections.singletonList(BaseResponse.COUPON_INVALID_CODE), codes);
    }
}
