package com.zalbetor.credit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import backend.LoanBackend;

import backend.LoanBackend;
import lib.core.app.net.ApiConfig;

/**
 * Starts the backend stand-in once and points the app's base URL (the "loan.baseUrl" setting) at
 * it; waits for what the app starts.
 */
public final class StandIn {
    private static LoanBackend backend;

    public static synchronized LoanBackend get() {
        if (backend == null) {
            try {
                backend = new LoanBackend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("loan.baseUrl", backend.baseUrl());
        }
        // another test may have pointed the app elsewhere
        lib.core.app.net.ApiConfig.endpoints.baseUrl = backend.baseUrl();
        return backend;
    }

    /** What a finished sign-in leaves in the app: the stand-in's login answer for the user, kept by the app. */
    public static void signIn(android.content.Context app, LoanBackend.User user) {
        com.zalbetor.credit.standin.AccountStandIn.signIn(user);
    }

    /** Runs the main looper (and lets background work land) until the app starts an activity. */
    public static Intent nextStartedActivity(Application app) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        return null;
    }

    /** Runs, as Android does, the service job the app started under this key_flag (passing over other starts). */
    public static void runStartedService(Application app, String flag) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (flag.equals(started.getStringExtra("key_flag"))) {
                org.robolectric.Robolectric.buildService(com.zalbetor.credit.module.service.PilippinasService.class, started)
                        .create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app started no " + flag);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
