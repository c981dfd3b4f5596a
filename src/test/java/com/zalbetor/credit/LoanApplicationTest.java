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

import modules.loan.app.util.AppLogListener;

@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest {

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @Test
    public void startRegistersTheDeviceWithTheBackend() {
        RuntimeEnvironment.getApplication();
        assertTrue(StandIn.waitFor(() -> !AppLogListener.deviceId.isEmpty()));
        assertTrue(StandIn.get().devicesByInstallId().containsValue(AppLogListener.deviceId));
    }
}
