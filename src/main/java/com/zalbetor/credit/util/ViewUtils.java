package com.zalbetor.credit.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small view helpers the screens and views share.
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
}
