package app.widget.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display and text helpers.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Formats a time in milliseconds with the pattern, in the given locale (the default one when
     * null). The last argument is the mask of Kotlin's default arguments and is not read.
     */
    public static String formatTime(long time, String pattern, Locale locale, int defaults) {
        return new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale).format(new Date(time));
    }
}
