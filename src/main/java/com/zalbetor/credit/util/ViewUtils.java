package com.zalbetor.credit.util;

import android.view.View;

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
        startActivity(context, target, intent);
    }

    /** Starts the intent (a new one when there is none), aimed at target when a class is given. */
    public static void startActivity(android.content.Context context, Class<?> target, android.content.Intent intent) {
        android.content.Intent start = intent != null ? intent : new android.content.Intent();
        if (target != null) {
            start.setClass(context, target);
        }
        if (!(context instanceof android.app.Activity)) {
            start.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    public static <T> void observe(androidx.lifecycle.LiveData<T> liveData, androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        liveData.observe(owner, observer);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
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

    private static com.zalbetor.credit.bean.rspbean.ConfigInfo configInfo;

    /** The app's configuration as the backend last sent it, or null before it arrived. */
    public static com.zalbetor.credit.bean.rspbean.ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void setConfigInfo(com.zalbetor.credit.bean.rspbean.ConfigInfo info) {
        configInfo = info;
    }

    private static com.zalbetor.credit.bean.rspbean.ServiceTel serviceContact() {
        com.zalbetor.credit.bean.rspbean.ServiceTel contact = configInfo == null ? null : configInfo.getContact();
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
}
