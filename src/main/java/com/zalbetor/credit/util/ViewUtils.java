package com.zalbetor.credit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Small view helpers the screens and views share.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static <T> void observe(LiveData<T> liveData, LifecycleOwner owner, Observer<? super T> observer) {
        liveData.observe(owner, observer);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Starts the intent, aimed at target when a class is given. */
    public static void startActivity(Context context, Class<? extends Activity> target, Intent intent) {
        if (target != null) {
            intent.setClass(context, target);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
