package com.zalbetor.credit.module.login.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.zalbetor.credit.module.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LoanBackend;
import backend.LoginEndpoints;
import lib.core.app.net.ApiConfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens LoginActivity against the backend stand-in on this machine. */
public abstract class LoginPageTest {
    protected static LoanBackend server;
    protected static LoginEndpoints backend;
    private static String baseUrl;
    protected LoginActivity activity;

    /** Before the application starts, so that its own start-up requests reach the stand-in too. */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = new LoanBackend();
        backend = server.login;
        baseUrl = ApiConfig.endpoints.baseUrl;
        ApiConfig.endpoints.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopBackend() {
        ApiConfig.endpoints.baseUrl = baseUrl;
        server.stop();
    }

    protected LoginActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_TYPE, type);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The fragment now shown (the last one not hidden). */
    protected Fragment shown() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    protected <T extends View> T view(int id) {
        return shown().requireView().findViewById(id);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Opens the phone page and goes on with the number to the page the backend's answer picks. */
    protected void enterMobile(String mobile) throws InterruptedException {
        open(LoginActivity.TYPE_NORMAL);
        type(com.loan.credit.branch.tala.fast.efectivo.mexico.R.id.login_et_mobile, mobile);
        click(com.loan.credit.branch.tala.fast.efectivo.mexico.R.id.tv_login_next);
        await(() -> !(shown() instanceof LoginFragment));
    }

    /** The activity the finished login opened, by class name. */
    protected String nextActivity() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
