/*
 * Reads the display's pixel size from the context's resources.
 */
package common.widget.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Width and height of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        // widthPixels and heightPixels follow the current orientation, so the pair swaps when the
        // screen turns.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
