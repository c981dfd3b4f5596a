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

    /** Starts the given intent, or one for cls when there is none. */
    public static void startActivity(Context context, Class<?> cls, Intent intent) {
        Intent target = intent != null ? intent : new Intent(context, cls);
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

    /** Sets the toolbar as the screen's action bar with a back arrow that closes the screen. */
    public static void setupToolbar(androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.widget.Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /** As setupToolbar, on the background colour bgColor with the title in titleColor. */
    public static void setupToolbar(androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.widget.Toolbar toolbar, int bgColor, int titleColor) {
        toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, bgColor));
        toolbar.setTitleTextColor(androidx.core.content.ContextCompat.getColor(activity, titleColor));
        setupToolbar(activity, toolbar);
    }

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

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    private static com.zalbetor.credit.bean.rspbean.ServiceTel serviceContact() {
        ConfigInfo config = getConfigInfo();
        com.zalbetor.credit.bean.rspbean.ServiceTel contact = config == null ? null : config.getContact();
        return contact != null ? contact : new com.zalbetor.credit.bean.rspbean.ServiceTel();
    }

    /** The service phone number of the configuration, or the app's default one. */
    public static String getTelephone() {
        return serviceContact().getServiceTel();
    }

    /** The service WhatsApp number of the configuration, or the app's default one ("0": none). */
    public static String getWhatsapp() {
        return serviceContact().getWhatsApp();
    }

    /** A term in days, e.g. 7 -> "7 días". */
    public static String formatPeriod(int days) {
        return AppSettings.companion.getInstance().getContext()
                .getString(com.loan.credit.branch.tala.fast.efectivo.mexico.R.string.gh, String.valueOf(days));
    }

    /** True for a value that is there: not empty, not blank. */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Asks to confirm with the title; onConfirm runs when the confirm button is pressed. */
    public static void showConfirmDialog(Activity activity, int titleRes, int confirmRes, int cancelRes, Function0<Unit> onConfirm) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(titleRes)
                .setPositiveButton(confirmRes, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(cancelRes, null)
                .show();
    }

    public static <T> void observeLiveData(LiveData<T> liveData, LifecycleOwner owner, Observer<T> observer) {
        liveData.observe(owner, observer);
    }
}
