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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small helpers that the app's beans, screens and views share.
 */
public final class ViewUtils {
    private ViewUtils() {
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

    /** Starts the intent (one for target when there is none), aimed at target when a class is given. */
    public static void startActivity(Context context, Class<?> target, Intent intent) {
        Intent start = intent != null ? intent : new Intent();
        if (target != null) {
            start.setClass(context, target);
        }
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void toast(int textRes) {
        Context context = AppSettings.companion.getInstance().getContext();
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** The app's remote settings from the last config answer, kept as JSON under "config_info". */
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

    /** Runs a request for the owner's lifetime; the callback gets its answer. */
    public static <T> void request(LiveData<T> request, LifecycleOwner owner, Observer<? super T> callback) {
        request.observe(owner, callback::onChanged);
    }

    /** Runs a request that no screen waits for; the handler gets its answer. */
    public static <T> void execute(LiveData<T> request, Observer<T> handler) {
        request.observeForever(handler);
    }

    /** A time that has been set (above 0). */
    public static boolean isValid(long time) {
        return time > 0;
    }

    /** Whether Google Play services can be used on this device. */
    public static boolean isGmsAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** An amount in pesos for display: "$" and thousands separators, e.g. "12500" as "$12,500". */
    public static String formatAmount(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "$0";
        }
        try {
            java.math.BigDecimal value = new java.math.BigDecimal(amount.replace(",", ""));
            java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0.##",
                    java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
            return "$" + format.format(value);
        } catch (NumberFormatException e) {
            return "$" + amount;
        }
    }

    public static String formatMoney(String amount) {
        return formatAmount(amount);
    }

    /** Shows the floating activity container only for a successful answer that names an activity. */
    public static void bindResponse(com.zalbetor.credit.bean.rspbean.BaseResponse<com.zalbetor.credit.bean.rspbean.ResponseActivities> response,
                                    android.widget.FrameLayout container) {
        boolean show = response != null && response.isSuccess() && response.getData() != null;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void setClickAction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    public static void startFragmentForResult(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** A plain alert: title, message and one button that closes it. */
    public static void showAlert(Activity activity, int title, int message, int button) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
