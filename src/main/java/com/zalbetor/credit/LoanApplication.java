package com.zalbetor.credit;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.common.collect.ImmutableMap;
import com.zalbetor.credit.bean.rspbean.AppUpgradeBean;
import com.project.Constant;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;

import f.f.a.i_2;
import f.f.a.j_2;
import f.f.b.j0;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.InitProvider;

import modules.crypto.config.CryptoConfig;
import modules.loan.app.AnalyticsParams;
import modules.loan.app.AppLazy;
import modules.loan.app.NetworkListener;
import modules.loan.app.PermissionCallback;
import modules.loan.app.UpgradeDefaults;
import lib.core.app.net.ApiConfig;
import modules.loan.app.device.screen.ScreenCallbacks;
import modules.loan.app.device.screen.ScreenMonitor;
import modules.loan.app.di.ActivityLifecycleTracker;
import modules.loan.app.di.AppComponent;
import modules.loan.app.di.AppModule;
import modules.loan.app.di.NetworkModule;
import modules.loan.app.marketing.AppsFlyerListener;
import modules.loan.app.marketing.AppsFlyerSetup;
import modules.loan.app.marketing.DeepLinkHandler;
import modules.loan.app.marketing.launch.SplashTracker;
import com.zalbetor.credit.user.UserSession;
import modules.loan.app.util.AbTestTask;
import modules.loan.app.util.AppInitializer;
import modules.loan.app.util.AppLogListener;
import modules.loan.app.util.Platform;
import modules.loan.app.util.SessionEvents;
import modules.loan.common.NamedRunnable;
import modules.loan.common.ThreadPool;
import modules.network.core.NetworkMonitor;
import core.common.util.AppSettings;
import app.common.kit.PermissionManager;
import app.widget.util.DensityUtils;
import app.analytics.event.Analytics;
import modules.tracker.core.SessionHolder;
import modules.tracker.core.Startup;
import modules.tracker.core.TrackerScheduler;

/**
 * Application entry point. It supplies the activity and service dispatchers, then sets up
 * settings, analytics, attribution, screen and network monitoring before any activity or service
 * asks for injection.
 */
public final class LoanApplication extends Application implements HasActivityInjector, HasServiceInjector {
    public DispatchingAndroidInjector<Activity> mActivityInjector;
    public DispatchingAndroidInjector<Service> mServiceInjector;
    /**
     * The holder exists from class load, but appContext is only set at the start of onCreate.
     */
    public static final ContextHolder Companion = new ContextHolder(null);
    public static Context appContext;
    public final MutableLiveData<AppUpgradeBean> updateLiveData = new MutableLiveData<>();

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        androidx.multidex.MultiDex.install(this);
    }

    /**
     * The application context, for callers that read it statically.
     */
    public static Context getAppContext() {
        return Companion.getAppContext();
    }

    /** The same context under the other names its callers read it by. */
    public static Context appContext() {
        return Companion.getAppContext();
    }

    public static Context getContext() {
        return Companion.getAppContext();
    }

    public static Context getInstance() {
        return Companion.getAppContext();
    }

    public static Context get() {
        return Companion.getAppContext();
    }

    public final MutableLiveData<AppUpgradeBean> getUpdateLiveData() {
        return this.updateLiveData;
    }


    public static final class ContextHolder {
        public ContextHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Before onCreate has stored the context, this getter never returns normally, so it must
         * not be called from static initialisers or attachBaseContext.
         */
        public final Context getAppContext() {
            Context context = LoanApplication.appContext;
            if (context != null) {
                return context;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAppContext");
            throw null;
        }

        public final Context getContext() {
            return getAppContext();
        }

        public final Context getInstance() {
            return getAppContext();
        }
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return getMActivityInjector();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // This is set first because later steps read it back through Companion.getAppContext(),
        // which fails while it is null.
        appContext = this;

        NetworkModule networkModule = new NetworkModule();
        AppModule appModule = new AppModule();

        DensityUtils.init(this, LoanApplication.class);

        AppComponent appComponent = new AppComponent(networkModule, appModule, this, null);

        // Both dispatchers are built from the same injector map of the component, each with an
        // empty second map.
        Map activityInjectors = appComponent.getInjectors();
        ImmutableMap map = ImmutableMap.of();
        mActivityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors, map);

        Map serviceInjectors = appComponent.getInjectors();
        map = ImmutableMap.of();
        mServiceInjector = DispatchingAndroidInjector_Factory.newInstance(serviceInjectors, map);

        AppSettings appSettings = AppSettings.companion.getInstance();
        Context applicationContext = getApplicationContext();
        Context settingsContext = applicationContext.getApplicationContext();
        // The settings receive the application context before anything below reads AppSettings.
        appSettings.contextDelegate.setValue(appSettings, AppSettings.delegatedProperties[0], settingsContext);
        appSettings.debug = false;
        // The result is discarded. The getter only fails when mServiceInjector is null, and it was
        // assigned just above.
        serviceInjector();

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // A page's "update_version" asks this updater.
        shared.app.base.util.update.UpdateManager.setUpdater(new shared.app.base.util.update.StoreUpdater(this));

        CryptoConfig.apiKey = Constant.apiKey;
        CryptoConfig.aesKey = Constant.aesKey;
        CryptoConfig.aesIv = Constant.aesIv;
        CryptoConfig.macKey = Constant.macKey;
        CryptoConfig.saltKey = Constant.saltKey;

        AnalyticsParams params = AnalyticsParams.INSTANCE;

        Analytics analytics = Analytics.Holder.ANALYTICS;

        // This cast holds because appContext was set to this Application instance.
        Application context = (Application) Companion.getAppContext();

        // The tracker keeps only a weak reference, so it does not keep the context alive.
        analytics.getTrackerConfig().contextRef = new WeakReference<>(context);
        analytics.getTrackerConfig().debug = false;

        analytics.getTrackerConfig().params = params;

        analytics.getTrackerConfig().interceptors.add(new AnalyticsParams.Interceptor());
        // The tracker URL is the API base URL joined with the dot path, so the base URL must
        // already be set here.
        analytics.getTrackerConfig().url = Intrinsics.stringPlus(ApiConfig.endpoints.baseUrl, "api/v1/dot/dot2");
        // debug was set to false above, so this block does not run when onCreate runs as written.
        if (AppSettings.companion.getInstance().debug) {
            int saveMode = !Constant.dbSaveMode ? 1 : 0;
            analytics.getTrackerConfig().saveMode = saveMode;
        }
        // Startup.started is read and set under LOCK, so the scheduler starts at most once per
        // process.
        synchronized (Startup.LOCK) {
            if (!Startup.started) {
                Startup.started = true;
                TrackerScheduler.INSTANCE.start();
                synchronized (SessionHolder.LOCK) {
                }
            }
        }

        AutoSizeConfig.getInstance().setLog(false).setDesignWidthInDp(400).setDesignHeightInDp(760).setCustomFragment(false);
        AutoSize.initCompatMultiProcess(this);

        // The autosize init provider is attached by hand with this authority.
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = "com.loan.credit.branch.tala.fast.efectivo.mexico.autosize-init-provider";

        InitProvider initProvider = new InitProvider();
        initProvider.attachInfo(this, providerInfo);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(AppLazy.INSTANCE);

        String AppsFlyer_Key = "YOUR_APPSFLYER_DEV_KEY";
        // Any failure while setting up attribution, including a failing static initialiser, is
        // swallowed so the rest of startup still runs.
        try {
            Context flyerContext = getApplicationContext();
            AppsFlyerListener conversionListener = new AppsFlyerListener();
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
            AppsFlyerLib.getInstance().init(AppsFlyer_Key, conversionListener, flyerContext);
            AppsFlyerLib.getInstance().setDebugLog(AppsFlyerSetup.debug);
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkHandler);
            AppsFlyerLib.getInstance().start(this, AppsFlyer_Key);
        } catch (ExceptionInInitializerError e) {
        } catch (Exception e) {
        }
        // The live data starts with the default upgrade value, so observers receive a value before
        // any check result arrives.
        getUpdateLiveData().setValue(UpgradeDefaults.INSTANCE);
        ScreenMonitor screenMonitor = ScreenMonitor.INSTANCE;

        // The monitor's lock and initialized flag make sure the component callbacks are registered
        // only once.
        synchronized (screenMonitor) {
            if (!screenMonitor.initialized) {
                registerComponentCallbacks(new ScreenCallbacks(screenMonitor));
                Context applicationContext2 = getApplicationContext();

                screenMonitor.context = applicationContext2;
                screenMonitor.initialized = true;
            }
        }
        NetworkMonitor networkMonitor = NetworkMonitor.Holder.monitor;
        NetworkListener listener = new NetworkListener(this);
        // This replaces any listener that was already set, and the new one holds this application.
        networkMonitor.listener = listener;

        // The channel is "google" when store() returns 0, and "huawei" for any other value.
        i_2 config = new i_2(AppInitializer.appId, Platform.store() == 0 ? "google" : "huawei");
        String baseUrl = AppInitializer.baseUrl;
        // Every endpoint is baseUrl plus a fixed path, kept verbatim, with no slash handling. For
        // example, "base" gives "base/service/2/device_register/". Some paths end in a slash and
        // some do not.
        j_2.a uriBuilder = new j_2.a();
        uriBuilder.a = baseUrl + "/service/2/device_register/";
        uriBuilder.b = baseUrl + "/service/2/device_update";
        uriBuilder.c = baseUrl + "/service/2/app_alert_check/";
        uriBuilder.i = baseUrl + "/service/2/attribution_data";
        uriBuilder.h = baseUrl + "/service/2/alink_data";
        uriBuilder.d = new String[] {baseUrl + "/service/2/app_log/"};
        uriBuilder.e = baseUrl + "/service/2/log_settings/";
        uriBuilder.f = baseUrl + "/service/2/abtest_config/";
        uriBuilder.g = baseUrl + "/service/2/profile/";
        config.f_3 = new j_2(uriBuilder);

        config.g = true;
        config.j = AppSettings.companion.getInstance().debug;
        config.h = false;

        if (AppSettings.companion.getInstance().debug) {
            config.d = SessionEvents.INSTANCE;
        }
        config.b = true;

        f.f.a.b logger = f.f.a.a.a;
        logger.g(true);
        // The class lock plus the check on f.f.a.a.b mean init runs once. The flag is set before
        // h(), so a second pass skips init.
        synchronized (f.f.a.a.class) {
            if (!j0.k(f.f.a.a.b, "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`.")) {
                f.f.a.a.b = true;
                // An empty name falls back to "applog_stats"; a name that is already set is kept.
                if (TextUtils.isEmpty(config.i)) {
                    String str = "applog_stats";
                    if (!TextUtils.isEmpty(str)) {
                        config.i = str;
                    }
                }
                logger.h(this, config);
            }
        }
        // The user id is pushed after the init block, whether or not init ran during this call.
        AppInitializer.updateUserId(UserSession.currentId());
        logger.l(new AppLogListener());
        // The A/B test task runs on the pool, not the main thread.
        ThreadPool.executor.execute(new NamedRunnable("abtest", AbTestTask.INSTANCE));
        logger.f();

        SplashTracker splashTracker = SplashTracker.INSTANCE;
        splashTracker.start();
        // The permission request comes last, after every SDK above is configured.
        PermissionManager.request("init admob", new PermissionCallback(this));
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return getMServiceInjector();
    }

    /**
     * Throws instead of returning null while onCreate has not built the dispatcher yet.
     */
    public final DispatchingAndroidInjector<Activity> getMActivityInjector() {
        DispatchingAndroidInjector<Activity> dispatchingAndroidInjector = this.mActivityInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivityInjector");
        throw null;
    }

    public final void setMActivityInjector(DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
        this.mActivityInjector = dispatchingAndroidInjector;
    }

    public final DispatchingAndroidInjector<Service> getMServiceInjector() {
        DispatchingAndroidInjector<Service> dispatchingAndroidInjector = this.mServiceInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mServiceInjector");
        throw null;
    }

    public final void setMServiceInjector(DispatchingAndroidInjector<Service> dispatchingAndroidInjector) {
        this.mServiceInjector = dispatchingAndroidInjector;
    }
}
