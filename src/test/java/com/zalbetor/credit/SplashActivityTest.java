package com.zalbetor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void coldStartOfNewUserGoesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.login.LoginActivity", next.getComponent().getClassName());
    }
}
