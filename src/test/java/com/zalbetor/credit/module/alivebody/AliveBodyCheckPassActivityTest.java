/*
 * Covers the page shown after a passed liveness check. When liveness is the last step left, the
 * upload opens this page; the page then deletes the camera's pictures and, after its countdown,
 * opens the home with refresh set. Its forward button opens the order confirmation when the
 * account's order awaits confirmation. A page destroyed before its countdown ends starts nothing.
 * nextScreen skips PilippinasService intents so each check sees only screens, and the session is
 * cleared after every test.
 */
package com.zalbetor.credit.module.alivebody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.IFillInInfoProgress;
import com.zalbetor.credit.bean.IHomeFragmentJump;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.liveness.DetectionResult;
import app.base.sdk.file.FileUtils;

import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class AliveBodyCheckPassActivityTest {

    /** Every screen a test builds is destroyed after it, so none keeps observing the app-wide buses. */
    @After
    public void closeScreens() {
        AccountStandIn.closeScreens();
    }

    @After
    public void forgetUser() {
        UserSession.clearSession();
    }

    private static Intent nextScreen(Application app) {
        Intent next;
        do {
            next = StandIn.nextStartedActivity(app);
        } while (next != null && next.getComponent().getClassName().endsWith("PilippinasService"));
        return next;
    }

    @Test
    public void passOnTheLastStepOpensThePassPageWhoseCountdownGoesHome() throws Exception {
        // The session is also cleared up front, so the page's routing depends only on the state
        // this test builds.
        UserSession.clearSession();
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512340003");
        StandIn.signIn(app, user);
        Map<Integer, JsonObject> done = new HashMap<>();
        // Five steps are stored as answered, so the upload finds liveness to be the only step
        // left.
        for (int step : new int[]{IFillInInfoProgress.CurrentStepNew_1, IFillInInfoProgress.CurrentStepNew_2,
                IFillInInfoProgress.CurrentStepNew_4, IFillInInfoProgress.CurrentStepNew_5, IFillInInfoProgress.CurrentStepNew_9}) {
            done.put(step, new JsonObject());
        }
        backend.process.answers.put(user.id, Collections.synchronizedMap(done));
        // the order is under way already: the liveness check is the last step left
        backend.home.setState(user, 1);
        DetectionResult face = DetectionResult.Companion.buildResult(app,
                Collections.singletonMap(DetectionResult.IMAGE_BEST, new byte[]{1, 2}), DetectionResult.NOT_FLAG_HAS_NO);

        AccountStandIn.open(AliveBodyCopyActivity.class, new Intent(app, AliveBodyCopyActivity.class).putExtra(DetectionResult.LIVENESS_RESULT, face));
        Intent pass = nextScreen(app);
        assertNotNull(pass);
        assertEquals(AliveBodyCheckPassActivity.class.getName(), pass.getComponent().getClassName());

        // Creates an empty file at the camera's "1.jpg" path, giving the page's deletion something
        // to remove.
        java.io.File picture = new java.io.File(FileUtils.getFilePath(app, "1.jpg"));
        assertTrue(picture.createNewFile());
        AliveBodyCheckPassActivity page = AccountStandIn.open(AliveBodyCheckPassActivity.class, pass).get();
        // The page stays open while its countdown runs.
        assertFalse(page.isFinishing());
        // the check passed: the camera's pictures are deleted
        StandIn.runStartedService(app, "delete_camera_cache");
        assertTrue(StandIn.waitFor(() -> !picture.exists()));
        Intent home = nextScreen(app);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default passed here is false, so the check fails if the home intent lacks the
        // refresh extra.
        assertTrue(home.getBooleanExtra("refresh", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void forwardWithAnOrderToConfirmOpensTheConfirmation() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, StandIn.get().addUser("5512340004"));
        AccountInfo info = new AccountInfo();
        // An order classify of USER_ORDER_CONFIRM_LOAN in the session's account info is what
        // routes the forward button to the confirmation.
        info.setUser_order_classify(IHomeFragmentJump.USER_ORDER_CONFIRM_LOAN);
        UserSession.setUserInfo(info);

        AliveBodyCheckPassActivity page = AccountStandIn.open(AliveBodyCheckPassActivity.class, new Intent(app, AliveBodyCheckPassActivity.class)).get();
        page.findViewById(R.id.d1).performClick();
        Intent next = nextScreen(app);
        assertNotNull(next);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageDestroyedBeforeItsCountdownEndsGoesNowhere() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, StandIn.get().addUser("5512340005"));

        ActivityController<AliveBodyCheckPassActivity> page = AccountStandIn.open(AliveBodyCheckPassActivity.class, new Intent(app, AliveBodyCheckPassActivity.class));
        // Pausing, stopping and destroying the page right away ends it before its countdown fires,
        // so nextScreen must find nothing.
        page.pause().stop().destroy();
        assertNull(nextScreen(app));
    }
}
