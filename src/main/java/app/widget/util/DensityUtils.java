package app.widget.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


import android.net.Uri;
import androidx.core.content.ContextCompat;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;
import java.util.Locale;


/**
 * Density conversions, small visibility helpers and time formatting.
 */
public final class DensityUtils {
    private static float density = Resources.getSystem().getDisplayMetrics().density;
    private static Context sAppContext;

    private DensityUtils() {
    }

    /**
     * Called once by the application: remembers its display density for dpToPx and keeps its
     * context for helpers that have no view at hand.
     */
    public static void init(Application application, Class<?> owner) {
        density = application.getResources().getDisplayMetrics().density;
        sAppContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** dp to whole pixels with the application's display density. */
    public static int dpToPx(float dp) {
        return Math.round(dp * density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to whole pixels with the context's display metrics. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static void applyEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** A text size (sp) of the 360dp-wide design, scaled to this screen's width. */
    public static float scaledTextSize(float size) {
        android.util.DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
        return size * (metrics.widthPixels / metrics.density) / 360f;
    }

    /** Shows the view, or takes it out of the layout. */
    public static void show(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void visible(View view) {
        show(view);
    }

    /** Measures and lays the view out again at its current place, so its children have positions now. */
    public static void adjustView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Formats a time in milliseconds with the pattern, in the given locale (the default one when
     * null). The last argument is the mask of Kotlin's default arguments and is not read.
     */
    public static String formatTime(long time, String pattern, Locale locale, int defaults) {
        return new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale).format(new Date(time));
    }

    /**
     * The text with the first occurrence of highlight in the colour resource.
     */
    public static SpannableString getSpannableString(Context context, String text, int colorRes, String highlight) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(highlight);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString highlight(Context context, String text, int colorRes, String highlight) {
        return getSpannableString(context, text, colorRes, highlight);
    }

    /** The text with highlight drawn in the colour resource. */
    public static SpannableString applyText(Context context, String text, int colorRes, String highlight) {
        return getSpannableString(context, text, colorRes, highlight);
    }

    /** The file path ("_data" column) the content resolver gives for the uri and selection, or null. */
    public static String getPathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Called once by the application: remembers its display density for dpToPx and keeps its
     * context for helpers that have no view at hand.
     */
    public static void init(Context context, Class<?> appClass) {
        sAppContext = context.getApplicationContext();
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Shakes the view sideways, to point the user at it. */
    public static void shake(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, dpToPx(6), 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(animation);
    }

    /** The string formatted with the argument, the argument shown in the colour. */
    public static SpannableString getHighlightText(Context context, int stringRes, int colorRes, String arg) {
        return buildHighlightText(context, stringRes, colorRes, arg);
    }

    public static SpannableString buildHighlightText(Context context, int stringRes, int colorRes, String arg) {
        SpannableString text = new SpannableString(context.getString(stringRes, arg));
        int start = text.toString().indexOf(arg);
        if (start >= 0 && !arg.isEmpty()) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start,
                    start + arg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Lays the view out again after a page's content was put into it. */
    public static void adjustForScreen(View view) {
        adjustView(view);
    }

    /** The window's width in pixels (0 when it is not known). */
    public static float getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A time in milliseconds with the pattern, in the default locale. */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The string resource filled with args, each arg drawn in the colour resource. */
    public static CharSequence colorText(Context context, int textRes, int colorRes, Object... args) {
        String text = context.getString(textRes, args);
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(context, colorRes);
        for (Object arg : args) {
            String part = String.valueOf(arg);
            int start = part.isEmpty() ? -1 : text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** The string resource formatted with value, the value in the colour resource. */
    public static SpannableString getColoredText(Context context, int resId, int colorRes, String value) {
        return getSpannableString(context, context.getString(resId, value), colorRes, value);
    }

    public static CharSequence concatSpans(CharSequence... parts) {
        return android.text.TextUtils.concat(parts);
    }
    /** Shows the view when visible, else removes it from the layout. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** True while the device has a connected network. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void gone(android.view.View view) {
        view.setVisibility(android.view.View.GONE);
    }

    public static void visibleOrGone(android.view.View view, boolean visible) {
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
