package com.zalbetor.credit.util;

import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import core.common.util.AppSettings;
import app.common.base.prefs.SharedPrefs;
import com.google.gson.Gson;
import com.zalbetor.credit.bean.rspbean.ConfigInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small helpers that the app's beans, screens and views share.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickFunction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    public static void onClick(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * The part of text from start (at least 0) to end; an end of 0 or less means to the end.
     */
    public static String substring(String text, int start, int end) {
        int to = end <= 0 ? text.length() : Math.min(end, text.length());
        return text.substring(Math.min(Math.max(start, 0), to), to);
    }

    /** Makes toolbar the screen's action bar; its navigation goes back. A colour of 0 keeps the theme's. */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, int backgroundColorRes, int titleColorRes) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        if (backgroundColorRes != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        if (titleColorRes != 0) {
            toolbar.setTitleTextColor(ContextCompat.getColor(activity, titleColorRes));
        }
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar) {
        setupToolbar(activity, toolbar, 0, 0);
    }

    /** The form Kotlin's default arguments compile to: the mask's colours are left as the theme's. */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, int backgroundColorRes, int titleColorRes, int defaultsMask) {
        setupToolbar(activity, toolbar, (defaultsMask & 2) != 0 ? 0 : backgroundColorRes, (defaultsMask & 4) != 0 ? 0 : titleColorRes);
    }

    // ---- home ----

    public static <T> void observe(LiveData<T> data, LifecycleOwner owner, Observer<? super T> observer) {
        data.observe(owner, observer::onChanged);
    }

    public static <T> void subscribe(LiveData<T> data, LifecycleOwner owner, Observer<? super T> observer) {
        observe(data, owner, observer);
    }

    /** Observes without a lifecycle; the caller removes the returned observer. */
    public static <T> Observer<T> observeForever(LiveData<T> data, Observer<T> observer) {
        data.observeForever(observer);
        return observer;
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Starts the given intent, or one for cls when there is none. */
    public static void startActivity(Context context, Class<?> cls, Intent intent) {
        Intent target = intent != null ? intent : new Intent();
        if (cls != null) {
            target.setClass(context, cls);
        }
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    public static void toast(int textRes) {
        Context context = AppSettings.companion.getInstance().getContext();
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** The app's remote settings from the last config answer, kept as JSON under "config_info". */
    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar, int backgroundColorRes, int titleColorRes) {
        setupToolbar(activity, toolbar, backgroundColorRes, titleColorRes);
    }

    /** Hands every event of the channel to handler until the returned subscription is unregistered. */
    public static <T> com.loan.core.event.EventSubscription<T> register(LiveData<T> channel, Observer<T> handler) {
        com.loan.core.event.EventSubscription<T> subscription = new com.loan.core.event.EventSubscription<>(handler);
        channel.observeForever(subscription);
        return subscription;
    }

    /** A click listener that ignores taps closer than half a second to the last one it let through. */
    public static void setOnSingleClick(View view, View.OnClickListener listener) {
        final long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = android.os.SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    public static ConfigInfo getConfigInfo() {
        String json = SharedPrefs.getString("config_info", null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ConfigInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the customer-service chat page, at url when given; type tells the chat where it was opened from. */
    public static void openPage(Activity activity, String url, int type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.m7.imkfsdk.MoorWebCenter");
        intent.putExtra("OpenUrl", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    // ---- repayment screens ----

    public static void launchActivity(android.content.Context context, Class<?> target, android.content.Intent intent) {
        context.startActivity(intent != null ? intent : new android.content.Intent(context, target));
    }

    public static void jumpTo(android.content.Context context, Class<?> target, android.content.Intent intent) {
        launchActivity(context, target, intent);
    }

    public static String formatMoney(String amount) {
        return FormatMoneyKt.formatMoney(amount);
    }

    public static String formatAmount(String amount) {
        return FormatMoneyKt.formatMoney(amount);
    }

    /** A code or account number in groups of four. */
    public static String formatCode(String code) {
        return FormatRepayCodeKt.formatRepayCode(code);
    }

    public static String formatAccount(String account) {
        return FormatRepayCodeKt.formatRepayCode(account);
    }

    public static boolean hasContent(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static void copyToClipboard(String text) {
        CopyKt.copy(text);
    }

    public static void showToast(int resId) {
        ShowToastKt.showToast(core.common.util.AppSettings.companion.getInstance().getContext(), resId);
    }

    public static void setClickAction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }
}
