package com.zalbetor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.jessyan.autosize.AutoSizeConfig;
import modules.loan.app.util.AppInitializer;
import modules.loan.app.util.AppLogListener;

@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest {

    @BeforeClass
    public static void standIn() {
        String url = StandIn.get().baseUrl();
        // as in a fresh process: the device-register client is set up once per process, and an
        // earlier test in this JVM may have started the app before the stand-in was pointed at
        AppInitializer.baseUrl = url.substring(0, url.length() - 1);
        f.f.a.a.b = false;
        AppLogListener.deviceId = "";
    }

    @Test
    public void startRegistersTheDeviceWithTheBackend() {
        RuntimeEnvironment.getApplication();
        assertTrue(StandIn.waitFor(() -> !AppLogListener.deviceId.isEmpty()));
        assertTrue(StandIn.get().devicesByInstallId().containsValue(AppLogListener.deviceId));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void screensAreFittedToADesignWidthInDpOnADenseScreen() {
        RuntimeEnvironment.getApplication();
        assertEquals(400, AutoSizeConfig.getInstance().getDesignWidthInDp());
    }
}
