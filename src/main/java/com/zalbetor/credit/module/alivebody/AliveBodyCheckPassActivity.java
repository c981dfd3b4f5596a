/*
 * Screen shown after a liveness check passes. On creation it styles the toolbar and status bar,
 * asks PilippinasService to upload the user log, records a tracking event, starts a three-second
 * timer whose result goes to a CountdownConsumer, and wires a forward button. A back press calls
 * start, which opens order confirmation or the home screen depending on the session and then
 * finishes this activity. The timer's Disposable is kept so onDestroy can cancel it.
 */
package com.zalbetor.credit.module.alivebody;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zalbetor.credit.LoanApplication;
import com.zalbetor.credit.base.BaseDotActivity;
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.service.PilippinasService;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;

import core.common.util.AppSettings;
import shared.loan.core.feature.alive.CountdownConsumer;
import shared.loan.core.feature.alive.ForwardClickListener;
import com.zalbetor.credit.module.loan.LoanTracker;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.util.ViewUtils;

public class AliveBodyCheckPassActivity extends BaseDotActivity {
    public static final int defaultFlag = 0;
    /**
     * Holds the subscription for the three-second timer; set in onCreate and disposed in
     * onDestroy.
     */
    public Disposable disposable;

    @Nullable
    @Override
    public String getPageNumber() {
        return "1014";
    }

    @Nullable
    @Override
    public String getStayEvent() {
        return "";
    }

    @Nullable
    @Override
    public String getEntryEvent() {
        return "1014-1";
    }

    @Nullable
    @Override
    public String getBackEvent() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cx);
        ViewUtils.setupToolbar(this, toolbar, 0, 0, 6);
        toolbar.setTitle("");

        // Status bar: pf color with dark icons
        int colorRes = R.color.pf;
        boolean lightStatusBar = true;
        Window window = getWindow();
        // Translucent bars are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // setStatusBarColor only takes effect when the window draws its own bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older devices only
        // LAYOUT_STABLE is applied and the icons stay light.
        int visibility = lightStatusBar && Build.VERSION.SDK_INT >= 23
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(visibility);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));

        // startService can throw, for example when starting a service from the background is
        // restricted, so a failure is caught and the screen still opens.
        try {
            Context context = LoanApplication.Companion.getContext();
            Intent intent = new Intent(context, PilippinasService.class);
            intent.putExtra("key_flag", "upload_user_log");
            context.startService(intent);
        } catch (Exception e) {
            String message = "error = " + e;
            boolean logEnabled = AppSettings.Companion.getInstance().logEnabled;
        }
        LoanTracker.track();
        // Emits once after three seconds on the computation scheduler. observeOn hands the value
        // to CountdownConsumer on the main thread, RequestMax requests without bound, and errors
        // go to RxJava's missing-handler path.
        disposable = Flowable.just(1).delay(3L, TimeUnit.SECONDS, Schedulers.computation(), false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownConsumer(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);
        ((TextView) findViewById(R.id.d1)).setOnClickListener(new ForwardClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the pending emission from reaching the consumer after the activity
        // is gone; the checks skip a timer that never started or has already finished.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the forward routing in start.
        start();
    }

    public void start() {
        // The session decides the target: order confirmation when it needs confirming, otherwise
        // MainActivity with refresh set to true and login set to false.
        if (UserSession.needsOrderConfirmation()) {
            ViewUtils.startActivityDefault(this, ConfirmOrderActivity.class, null, 4);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("refresh", true);
            intent.putExtra("login", false);
            ViewUtils.startActivity(this, MainActivity.class, intent);
        }
        // Finishing after the launch removes this screen from the back stack, whichever branch
        // ran.
        finish();
    }

}
