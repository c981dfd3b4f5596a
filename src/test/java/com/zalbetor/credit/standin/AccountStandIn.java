package com.zalbetor.credit.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LoanBackend;
import com.google.gson.Gson;
import com.zalbetor.credit.bean.Login;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.module.home.MainActivity;

/**
 * The backend stand-in the start tests run (com.zalbetor.credit.StandIn, one per test run), a
 * signed-in user on it, and waiting for what the app's requests bring.
 */
public final class AccountStandIn {
    private AccountStandIn() {
    }

    public static LoanBackend backend() {
        try {
            Method get = Class.forName("com.zalbetor.credit.StandIn").getDeclaredMethod("get");
            get.setAccessible(true);
            return (LoanBackend) get.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user on the stand-in and leaves its session in the app, as a finished sign-in does. */
    public static LoanBackend.User signIn(String mobile) {
        LoanBackend.User user = backend().addUser(mobile);
        signIn(user);
        UserSession.saveMobile(mobile);
        return user;
    }

    /** Hands the stand-in's login answer for the user to the app, which keeps it as after a sign-in. */
    public static void signIn(LoanBackend.User user) {
        Gson gson = new Gson();
        UserSession.saveLogin(gson.fromJson(gson.toJson(backend().login.answer(user)), Login.class));
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Builds a screen as Android does (the intent may be null); closeScreens() closes it again. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Opens the main screen as Android does; closeScreens() closes it again. */
    public static ActivityController<MainActivity> openMain() {
        return open(MainActivity.class, null);
    }

    /** Closes the screens a test opened and left open, so none keeps observing the app's buses. */
    public static void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** Answers the permissions the screen asked for last, as its user does: all granted or all refused. */
    public static void answerPermissions(Activity screen, boolean grant) {
        until(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // the system hands its answer to the activity's dispatch, which also ends the open request
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        // the system's permission screen is answered: it is no longer a screen to open
        Intent system = shadowOf(screen).peekNextStartedActivity();
        if (system != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(system.getAction())) {
            shadowOf(screen).getNextStartedActivity();
        }
    }

    /** Runs the main looper until condition holds (the requests answer on other threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out");
    }
}
