/*
 * Runs one background job per start request, chosen by the string extra "key_flag". The jobs are
 * account, config, coupon, splash and diversion fetches, push-id and score uploads, a protocol
 * download, and three further jobs. The static start helper builds these requests, with an
 * optional "key_params" argument that the push-id and score jobs read. onCreate injects the four
 * view-model fields through Dagger when the application supports it, and fills in the channel.
 * onStartCommand then builds each request from their repositories and runs it asynchronously
 * through RequestBuilder and ViewUtils or an RxJava chain, so the method returns before any job
 * finishes.
 */
package com.zalbetor.credit.module.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.bean.rspbean.ConfigInfo;
import com.zalbetor.credit.bean.rspbean.DiversionInfo;
import com.zalbetor.credit.bean.rspbean.ResponseCoupon;
import com.zalbetor.credit.bean.rspbean.ResultServerTime;
import com.zalbetor.credit.bean.rspbean.SplashImgBean;

import f.c.a.r;
import f.c.a.s;
import f.d.a.h_2;
import f.r.a.k_2;

import dagger.android.AndroidInjection;
import dagger.android.HasServiceInjector;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import lib.credit.common.device.ChannelInfo;
import lib.credit.common.device.DeviceIds;
import lib.credit.common.feature.background.AccountCallbacks;
import lib.credit.common.feature.background.CameraCacheCleaner;
import lib.credit.common.feature.background.CameraCacheConsumer;
import lib.credit.common.feature.background.PushErrorHandler;
import lib.credit.common.feature.background.PushIdFilter;
import lib.credit.common.feature.background.PushIdMapper;
import lib.credit.common.feature.background.PushIdSubscriber;
import lib.credit.common.feature.config.ConfigCallbacks;
import lib.credit.common.feature.config.ConfigInfoRequest;
import lib.credit.common.feature.config.ContactApi;
import app.loan.core.module.copywriter.ContactViewModel;
import lib.credit.common.feature.config.DiversionCallbacks;
import com.zalbetor.credit.module.diversion.DiversionRequest;
import lib.credit.common.feature.config.ScorePostRequest;
import lib.credit.common.feature.config.SplashCallbacks;
import lib.credit.common.feature.config.SplashImgRequest;
import lib.credit.common.feature.config.protocol.ProtocolDownloadFlowable;
import lib.credit.common.feature.config.protocol.ProtocolRepository;
import lib.credit.common.feature.config.protocol.ProtocolViewModel;
import lib.credit.common.feature.coupon.CouponCallbacks;
import lib.credit.app.data.coupon.CouponRepository;
import lib.credit.common.feature.coupon.CouponRequest;
import com.zalbetor.credit.module.coupon.InfoViewModel;
import lib.credit.common.feature.home.account.AccountRepository;
import lib.credit.common.feature.home.account.AccountRequest;
import f.j.a.c0.m.y.HomeViewModel;
import com.zalbetor.credit.net.RequestBuilder;
import com.zalbetor.credit.user.UserSession;
import lib.credit.common.util.DownloadTask;
import com.zalbetor.credit.util.ViewUtils;

public final class PilippinasService extends Service {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Extra key that holds the job name. Its value equals the literal "key_flag" that start writes
     * and that the final branch reads again.
     */
    public final String flagKey = "key_flag";
    public final String logTag = "PilippinasService";
    /**
     * These view models are set by AndroidInjection in onCreate and stay null when the application
     * does not implement HasServiceInjector.
     */
    public InfoViewModel couponViewModel;
    public HomeViewModel accountViewModel;
    public ContactViewModel configViewModel;
    public ProtocolViewModel protocolViewModel;

    /** Starts the job named by flag, with its "key_params" value if any; a failure to start is dropped. */
    public static void start(android.content.Context context, String flag, String params) {
        // startService can throw IllegalStateException, for example when the app is in the
        // background on Android 8 and later. The catch lets the caller go on either way.
        try {
            Intent intent = new Intent(context, PilippinasService.class).putExtra("key_flag", flag);
            if (params != null) {
                intent.putExtra("key_params", params);
            }
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service: binding returns null, so no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run before onStartCommand reads the view-model fields. Without an
        // injector, those fields stay unset.
        if (getApplication() instanceof HasServiceInjector) {
            AndroidInjection.inject(this);
        }
        k_2.a("gaid", DeviceIds.gaid);
        // Read the channel from the manifest meta-data if it is not known yet
        String channel = ChannelInfo.channel;
        if (channel == null || channel.length() == 0) {
            try {
                // Without GET_META_DATA metaData is null. A missing package or
                // meta-data block is swallowed and leaves the channel unset, while a missing
                // "channel" key reads as 0 and yields "0".
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                ChannelInfo.channel = String.valueOf(applicationInfo.metaData.getInt("channel"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields a null flag, and areEqual with null is false. Every named branch is
        // therefore skipped, and the final else finds no flag either.
        String stringExtra = intent == null ? null : intent.getStringExtra(this.flagKey);
        if (intent != null && Intrinsics.areEqual(stringExtra, "update_account_info")) {
            HomeViewModel homeViewModel = this.accountViewModel;
            AccountRepository accountRepository = homeViewModel.repository;
            // The account response goes to AccountCallbacks; the subscription outlives this call.
            ViewUtils.subscribeData(RequestBuilder.requestData(AccountInfo.class, new AccountRequest(accountRepository)), AccountCallbacks.INSTANCE);
        } else if (Intrinsics.areEqual(stringExtra, "config_info")) {
            // Jobs that use configViewModel check it for null first, so they do nothing when it
            // was not injected.
            ContactViewModel contactViewModel = this.configViewModel;
            if (contactViewModel != null) {
                ContactApi contactApi = contactViewModel.repository;
                ViewUtils.subscribeData(RequestBuilder.requestData(ConfigInfo.class, new ConfigInfoRequest(contactApi)), ConfigCallbacks.INSTANCE);
            }
        } else if (Intrinsics.areEqual(stringExtra, "coupon_has")) {
            InfoViewModel infoViewModel = this.couponViewModel;
            CouponRepository couponRepository = infoViewModel.repository;
            ViewUtils.subscribeResponse(RequestBuilder.request(ResponseCoupon.class, new CouponRequest(couponRepository)), CouponCallbacks.INSTANCE);
        } else if (Intrinsics.areEqual(stringExtra, "update_splash_img")) {
            // Splash-image and diversion data are fetched only for a signed-in user, as two
            // independent requests from the same repository.
            if (UserSession.isLoggedIn()) {
                ContactViewModel contactViewModel2 = this.configViewModel;
                if (contactViewModel2 != null) {
                    ContactApi contactApi2 = contactViewModel2.repository;
                    ViewUtils.subscribeData(RequestBuilder.requestData(SplashImgBean.class, new SplashImgRequest(contactApi2)), SplashCallbacks.INSTANCE);
                }
                ContactViewModel contactViewModel3 = this.configViewModel;
                if (contactViewModel3 != null) {
                    ContactApi contactApi3 = contactViewModel3.repository;
                    ViewUtils.subscribeData(RequestBuilder.requestData(DiversionInfo.class, new DiversionRequest(16, contactApi3)), DiversionCallbacks.INSTANCE);
                }
            }
        } else if (Intrinsics.areEqual(stringExtra, "upload_push_id")) {
            // Reaching this branch means the intent is non-null, because a null intent gives a
            // null flag. An absent or empty id skips the upload.
            String stringExtra2 = intent.getStringExtra("key_params");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            if (stringExtra2.length() > 0) {
                String id = stringExtra2;
                // Upload the push id and hand the result to the subscriber
                Flowable.just(id).map(PushIdMapper.INSTANCE).filter(PushIdFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PushIdSubscriber(this), new PushErrorHandler(this), Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);
            }
        } else if (Intrinsics.areEqual(stringExtra, "download_protocol")) {
            ProtocolViewModel protocolViewModel = this.protocolViewModel;
            ProtocolRepository protocolRepository = protocolViewModel.repository;
            ProtocolDownloadFlowable downloadFlowable = new ProtocolDownloadFlowable(protocolRepository);
            // The protocol repository is wrapped in a download flowable and run through
            // ViewUtils.execute as a DownloadTask, with no result callback here.
            ViewUtils.execute(new DownloadTask(downloadFlowable));
        } else if (Intrinsics.areEqual(stringExtra, "upload_gp_score")) {
            String stringExtra3 = intent.getStringExtra("key_params");
            // Unlike the push-id job, a missing score is not skipped; it is posted as an empty
            // string.
            String score = stringExtra3 == null ? "" : stringExtra3;
            ContactViewModel contactViewModel4 = this.configViewModel;
            if (contactViewModel4 != null) {
                ContactApi contactApi4 = contactViewModel4.repository;
                ViewUtils.execute(RequestBuilder.request(ResultServerTime.class, new ScorePostRequest(contactApi4, score)));
            }
        } else {
            // This reads the same "key_flag" extra again, so flag equals stringExtra. The
            // remaining three jobs are handled here, and an unknown or null flag does nothing.
            String flag = intent == null ? null : intent.getStringExtra("key_flag");
            if (flag != null) {
                if (Intrinsics.areEqual(flag, "upload_user_log")) {
                    s uploader = s.b;
                    uploader.a.post(new r(uploader));
                } else if (Intrinsics.areEqual(flag, "upload_mclc")) {
                    k_2.a("cash info post", new h_2(false, null));
                } else if (Intrinsics.areEqual(flag, "delete_camera_cache")) {
                    // CameraCacheCleaner runs on the io scheduler and its result goes to
                    // CameraCacheConsumer on the main thread. Functions.ON_ERROR_MISSING sends any
                    // error to RxJavaPlugins as an OnErrorNotImplementedException.
                    Flowable.fromCallable(CameraCacheCleaner.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CameraCacheConsumer.INSTANCE, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                            FlowableInternalHelper.RequestMax.INSTANCE);
                }
            }
        }
        // Service's default return value lets the system recreate a killed service with a null
        // intent, which the null-intent handling above covers. Nothing in this method stops the
        // service.
        return super.onStartCommand(intent, flags, startId);
    }

}
