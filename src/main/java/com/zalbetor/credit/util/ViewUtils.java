package com.zalbetor.credit.util;

/**
 * Small helpers that the app's beans and screens share.
 */
public final class ViewUtils {
    private ViewUtils() {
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
}
