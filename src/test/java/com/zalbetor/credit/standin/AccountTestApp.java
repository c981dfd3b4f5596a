package com.zalbetor.credit.standin;

import android.app.Activity;
import android.app.Application;

import com.google.common.collect.ImmutableMap;

import core.common.util.AppSettings;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import modules.loan.app.di.AppComponent;
import modules.loan.app.di.AppModule;
import modules.loan.app.di.NetworkModule;

/**
 * The application's injection and settings only (LoanApplication's component), without its
 * attribution and tracking start-up, for the screens' tests.
 */
public class AccountTestApp extends Application implements HasActivityInjector {
    private DispatchingAndroidInjector<Activity> injector;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent component = new AppComponent(new NetworkModule(), new AppModule(), this, null);
        injector = DispatchingAndroidInjector_Factory.newInstance((java.util.Map) component.getInjectors(), ImmutableMap.of());
        AppSettings settings = AppSettings.getInstance();
        settings.contextDelegate.setValue(settings, AppSettings.delegatedProperties[0], this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return injector;
    }
}
