/*
 * Checks, under Robolectric, that the work page shown inside MyProfileDetailActivity is read-only
 * for an account whose order classify value is 9. The AccountStandIn backend is started once for
 * the class. Each test puts its own account into UserSession before the screen opens. Teardown
 * closes every screen and puts an empty AccountInfo back into the session, so no order state
 * reaches the next test.
 */
package com.zalbetor.credit.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineWorkInfoFragmentTest {
    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @After
    public void destroy() {
        AccountStandIn.closeScreens();
        UserSession.setUserInfo(new AccountInfo());
    }

    @Test
    public void whileAnOrderIsBeingRepaidTheWorkDetailIsLockedAndOffersNoSubmit() {
        AccountStandIn.signIn("5512340601");
        AccountInfo repaying = new AccountInfo();
        // 9 is the classify value the test name reads as an order being repaid; the session is
        // filled before the screen is opened, so the page is created with this account already in
        // place.
        repaying.setUser_order_classify(9);
        UserSession.setUserInfo(repaying);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileDetailActivity.class)
                .putExtra(MyProfileDetailActivity.JUMP_TO_FRAGMENT, MyProfileDetailActivity.WORK_INFO_FRAGMENT);
        ActivityController<MyProfileDetailActivity> controller = AccountStandIn.open(MyProfileDetailActivity.class, intent);
        // The fragment may not be attached when open returns, so the test waits until container p7
        // holds a MineWorkInfoFragment; requireView would throw on a fragment without a view.
        AccountStandIn.until(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.p7) instanceof MineWorkInfoFragment);
        View work = controller.get().getSupportFragmentManager().findFragmentById(R.id.p7).requireView();

        assertEquals(View.GONE, work.findViewById(R.id.ai3).getVisibility());
        assertFalse(work.findViewById(R.id.fb).isEnabled());
        assertFalse(work.findViewById(R.id.f6).isEnabled());
    }
}
