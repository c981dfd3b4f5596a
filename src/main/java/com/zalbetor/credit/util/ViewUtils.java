package com.zalbetor.credit.util;

import android.view.View;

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
}
