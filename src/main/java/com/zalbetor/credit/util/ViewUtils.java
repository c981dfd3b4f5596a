package com.zalbetor.credit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.bean.rspbean.ConfigInfo;
import com.zalbetor.credit.net.DataCallbacks;
import com.zalbetor.credit.net.ResponseCallbacks;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import modules.loan.common.ThreadPool;

/**
 * Small helpers that the app's beans, screens and views share.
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

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickFunction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    public static void onClick(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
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

    /** Runs the request off the main thread; a successful answer's data reaches callbacks on the main thread. */
    public static <T> void subscribeData(Flowable<BaseResponse<T>> request, DataCallbacks<? super T> callbacks) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.isSuccess() && response.data != null) {
                callbacks.onData(response.data);
            } else {
                callbacks.onFailed(response);
            }
        }, error -> callbacks.onFailed(new BaseResponse<>(BaseResponse.ERROR_CODE, String.valueOf(error), null)));
    }

    /** Runs the request off the main thread; its answer reaches callbacks on the main thread. */
    public static <T> void subscribeResponse(Flowable<BaseResponse<T>> request, ResponseCallbacks<T> callbacks) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callbacks::onResponse,
                error -> callbacks.onResponse(new BaseResponse<>(BaseResponse.ERROR_CODE, String.valueOf(error), null)));
    }

    /** Runs the request off the main thread for its effect only. */
    public static void execute(Flowable<?> request) {
        request.subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
    }

    /** Runs the task on the app's pool. */
    public static void execute(Runnable task) {
        ThreadPool.executor.execute(task);
    }

    private static volatile ConfigInfo configInfo;

    /** The app's config as the API last gave it (null before the first answer). */
    public static ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void setConfigInfo(ConfigInfo info) {
        configInfo = info;
    }
}
