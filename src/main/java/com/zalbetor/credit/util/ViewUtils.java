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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.bean.rspbean.ConfigInfo;
import com.zalbetor.credit.net.DataCallbacks;
import com.zalbetor.credit.net.ResponseCallbacks;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import modules.loan.common.ThreadPool;
import kotlin.jvm.functions.Function0;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import modules.loan.common.ThreadPool;
/**
 * Small helpers that the app's beans, screens and views share.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setOnInternalClickListener(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setClickFunction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    public static void onClick(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
    }

    /** The floating activity of the answer: its picture in frame, a tap opens its page; without one frame hides. */
    public static void showFloatingView(BaseResponse<com.zalbetor.credit.bean.rspbean.ResponseActivities> response, android.widget.FrameLayout frame) {
        com.zalbetor.credit.bean.rspbean.ResponseActivities data = response.getData();
        boolean show = response.isSuccess() && data != null && isNotEmpty(data.getImg_url());
        frame.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        android.widget.ImageView image = new android.widget.ImageView(frame.getContext());
        frame.removeAllViews();
        frame.addView(image);
        app.credit.core.image.ImageLoader.load(image, data.getImg_url());
        frame.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), com.zalbetor.credit.module.webview.WebViewActivity.class)
                .putExtra(com.zalbetor.credit.module.webview.WebViewActivity.EXTRA_URL, data.getRedirect_url())));
    }

    /** Clicks reach listener at most once every 500 ms. */
    public static void onSingleClick(View view, View.OnClickListener listener) {
        SetSingleClickListenerKt.setSingleClickListener(view, listener);
    }

    public static void onSingleClick(View view, Function0<Unit> click) {
        onSingleClick(view, v -> click.invoke());
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return isNotEmpty(text);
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
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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

    /** Runs show (which puts up a dialog) unless activity is going away. */
    public static void dialog(Activity activity, Function0<Unit> show) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            show.invoke();
        }
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof com.zalbetor.credit.base.BaseActivity) {
                ((com.zalbetor.credit.base.BaseActivity) activity).setCurrDialog(dialog);
            }
            dialog.show();
        }
    }

    /** text with all but its first head and last tail characters shown as '*'. */
    public static String mask(String text, int head, int tail) {
        return ConvertHidePhoneKt.convertHidePhone(text, head, tail);
    }

    /** Lets the field be edited or not; bit 2 of defaults keeps its default error message (none). */
    public static void setEditable(com.zalbetor.credit.view.BaseInfoView view, boolean canEdit, int errorMessage, int defaults, Object unused) {
        view.setCanEdit(canEdit, (defaults & 2) != 0 ? 0 : errorMessage);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void showToast(String text) {
        android.widget.Toast.makeText(AppSettings.companion.getInstance().getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void openActivity(Context context, Class<?> cls, Intent intent) {
        startActivity(context, cls, intent);
    }

    /** Starts the given intent, or one for cls when there is none. */
    public static void startActivity(Context context, Class<?> cls, Intent intent) {
        Intent target = intent != null ? intent : new Intent();
        if (cls != null) {
            target.setClass(context, cls);
        }
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    public static void toast(int textRes) {
        Context context = AppSettings.companion.getInstance().getContext();
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar, int backgroundColorRes, int titleColorRes) {
        setupToolbar(activity, toolbar, backgroundColorRes, titleColorRes);
    }

    /** Hands every event of the channel to handler until the returned subscription is unregistered. */
    public static <T> com.loan.core.event.EventSubscription<T> register(LiveData<T> channel, Observer<T> handler) {
        com.loan.core.event.EventSubscription<T> subscription = new com.loan.core.event.EventSubscription<>(handler);
        channel.observeForever(subscription);
        return subscription;
    }

    /** A click listener that ignores taps closer than half a second to the last one it let through. */
    public static void setOnSingleClick(View view, View.OnClickListener listener) {
        final long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = android.os.SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        });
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

    /** Opens the customer-service chat page, at url when given (else the user's chat); type tells the chat where it was opened from. */
    public static void openPage(Activity activity, String url, int type) {
        if (activity == null) {
            return;
        }
        if (url == null) {
            new com.zalbetor.credit.contact.LiveChatHelper(activity, com.zalbetor.credit.user.UserSession.getMobile()).open();
            return;
        }
        Intent intent = new Intent(activity, com.m7.imkfsdk.MoorWebCenter.class);
        intent.putExtra("OpenUrl", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    // ---- repayment screens ----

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

    public static void setOnClickAction(View view, Function0<Unit> click) {
        setClickAction(view, click);
    }

    public static void setClickAction(View view, Function0<Unit> click) {
        view.setOnClickListener(v -> click.invoke());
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

    /** Keeps the app's remote settings where getConfigInfo reads them. */
    public static void setConfigInfo(ConfigInfo info) {
        SharedPrefs.putString("config_info", new Gson().toJson(info));
    }

    /**
     * Lays a config answer's fields over the kept settings and keeps the result; returns it as
     * getConfigInfo reads it.
     */
    public static synchronized ConfigInfo mergeConfigInfo(com.google.gson.JsonObject fields) {
        com.google.gson.JsonObject kept = null;
        try {
            kept = com.google.gson.JsonParser.parseString(SharedPrefs.getString("config_info", "{}")).getAsJsonObject();
        } catch (Exception e) {
        }
        if (kept == null) {
            kept = new com.google.gson.JsonObject();
        }
        for (Map.Entry<String, com.google.gson.JsonElement> field : fields.entrySet()) {
            kept.add(field.getKey(), field.getValue());
        }
        SharedPrefs.putString("config_info", kept.toString());
        return new Gson().fromJson(kept, ConfigInfo.class);
    }

    /** Observes for good; the value may be null. */
    public static <T> void observeValue(LiveData<T> data, kotlin.jvm.functions.Function1<? super T, Unit> onValue) {
        data.observeForever(onValue::invoke);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static <T> void observeRequest(LiveData<T> data, LifecycleOwner owner, Observer<? super T> observer) {
        data.observe(owner, observer);
    }

    public static <T> void observeResult(LiveData<T> data, LifecycleOwner owner, Observer<? super T> observer) {
        observeRequest(data, owner, observer);
    }

    private static final Map<Object, BroadcastReceiver> AUTO_FILL = new WeakHashMap<>();

    /**
     * Fills a code field from an incoming SMS: the first run of 4 digits in the message is passed
     * to fill while the field is bound. The key names the binding for unbindAutoFill. The screen
     * asks for the SMS permission the messages need, unless it is granted.
     */
    public static void bindAutoFill(View field, Object key, Function1<String, Unit> fill) {
        Context screen = field.getContext();
        while (!(screen instanceof Activity) && screen instanceof android.content.ContextWrapper) {
            screen = ((android.content.ContextWrapper) screen).getBaseContext();
        }
        if (screen instanceof Activity && ContextCompat.checkSelfPermission(screen, android.Manifest.permission.RECEIVE_SMS)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) screen, new String[] {android.Manifest.permission.RECEIVE_SMS}, 12);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    Matcher matcher = Pattern.compile("\\b(\\d{4})\\b").matcher(message.getMessageBody());
                    if (matcher.find()) {
                        fill.invoke(matcher.group(1));
                        return;
                    }
                }
            }
        };
        unbindAutoFill(field, key);
        AUTO_FILL.put(key, receiver);
        field.getContext().registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public static void bindInput(View field, Object key, Function1<String, Unit> fill) {
        bindAutoFill(field, key, fill);
    }

    public static void unbindInput(View field, Object key) {
        unbindAutoFill(field, key);
    }

    public static void unbindAutoFill(View field, Object key) {
        BroadcastReceiver receiver = AUTO_FILL.remove(key);
        if (receiver != null) {
            field.getContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Counts 60 s down on the view: each second goes to onTick with the seconds left, the end to
     * onFinish.
     */
    public static android.os.CountDownTimer startCountDown(android.widget.TextView view,
            kotlin.jvm.functions.Function2<android.widget.TextView, Long, Unit> onTick, Function0<Unit> onFinish) {
        android.os.CountDownTimer timer = new android.os.CountDownTimer(60_000L, 1_000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTick.invoke(view, millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                onFinish.invoke();
            }
        };
        timer.start();
        return timer;
    }

    /** A NIP is four digits. */
    public static boolean isNipValid(String nip) {
        return nip != null && nip.matches("\\d{4}");
    }

    public static void initToolbar(androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.widget.Toolbar toolbar) {
        setupToolbar(activity, toolbar);
    }

    /** Makes the first occurrence of span in ss a link of colour colorRes that runs onClick. */
    public static void setSpanLink(int colorRes, Context context, android.text.SpannableStringBuilder ss, String span, Function0<Unit> onClick) {
        int start = ss.toString().indexOf(span);
        if (start < 0) {
            return;
        }
        int color = androidx.core.content.ContextCompat.getColor(context, colorRes);
        ss.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.invoke();
            }

            @Override
            public void updateDrawState(android.text.TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, start, start + span.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setClickableSpan(Context applicationContext, android.text.SpannableStringBuilder ss, String span, Function0<Unit> onClick) {
        int start = ss.toString().indexOf(span);
        if (start < 0) {
            return;
        }
        ss.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.invoke();
            }
        }, start, start + span.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static <T> void handleResult(LiveData<T> data, LifecycleOwner owner, Observer<? super T> observer) {
        data.observe(owner, observer);
    }

    /** Runs a request for the owner's lifetime; the callback gets its answer. */
    public static <T> void request(LiveData<T> request, LifecycleOwner owner, Observer<? super T> callback) {
        request.observe(owner, callback::onChanged);
    }

    /** Runs a request that no screen waits for; the handler gets its answer. */
    public static <T> void execute(LiveData<T> request, Observer<T> handler) {
        request.observeForever(handler);
    }

    /** A time that has been set (above 0). */
    public static boolean isValid(long time) {
        return time > 0;
    }

    /** Whether Google Play services can be used on this device. */
    public static boolean isGmsAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Shows the floating activity container only for a successful answer that names an activity. */
    public static void bindResponse(com.zalbetor.credit.bean.rspbean.BaseResponse<com.zalbetor.credit.bean.rspbean.ResponseActivities> response,
                                    android.widget.FrameLayout container) {
        boolean show = response != null && response.isSuccess() && response.getData() != null;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void showFloatView(com.zalbetor.credit.bean.rspbean.BaseResponse<com.zalbetor.credit.bean.rspbean.ResponseActivities> response,
                                     android.widget.FrameLayout container) {
        bindResponse(response, container);
    }

    public static void startFragmentForResult(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** A plain alert: title, message and one button that closes it. */
    public static void showAlert(Activity activity, int title, int message, int button) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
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

    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar, int backgroundColorRes, int titleColorRes, int defaultsMask) {
        setupToolbar(activity, toolbar, backgroundColorRes, titleColorRes, defaultsMask);
    }

    /** The fragment's host shows its loading dialog, which the user cannot cancel. */
    public static void showLoading(com.zalbetor.credit.base.BaseFragment fragment) {
        fragment.showLoading(false);
    }

    // ---- views ----

    /** Shows the string resource as the field's error, with the error mark. */
    public static void showError(com.zalbetor.credit.view.BaseInfoView view, int errorRes) {
        view.setError(errorRes, true);
    }

    /** The form Kotlin's default arguments compile to: bit 2 of the mask keeps the error mark. */
    public static void showError(com.zalbetor.credit.view.BaseInfoView view, int errorRes, boolean hasIcon, int defaultsMask, Object marker) {
        view.setError(errorRes, (defaultsMask & 2) != 0 || hasIcon);
    }

    public static void showErrorText(com.zalbetor.credit.view.BaseInfoView view, String error, boolean hasIcon, int defaultsMask, Object marker) {
        view.setError(error, (defaultsMask & 2) != 0 || hasIcon);
    }

    /** Lets the field be edited or not; bit 2 of the mask leaves out the message resource. */
    public static void setViewEnabled(com.zalbetor.credit.view.BaseInfoView view, boolean enabled, int messageRes, int defaultsMask, Object marker) {
        view.setCanEdit(enabled, (defaultsMask & 2) != 0 ? 0 : messageRes);
    }

    public static boolean hasValue(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean hasText(String text) {
        return hasValue(text);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Makes the first occurrence of span clickable, in the colour resource, running onClick. */
    public static void setClickableSpan(int colorRes, Context context, android.text.SpannableStringBuilder ss, String span, Function0<Unit> onClick) {
        setClickableSpan(context, ss, span, onClick);
        int start = ss.toString().indexOf(span);
        if (start >= 0) {
            ss.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)),
                    start, start + span.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Counts totalMillis down every intervalMillis: onTick gets the whole seconds left, then onFinish runs. */
    public static android.os.CountDownTimer countDown(long totalMillis, long intervalMillis,
            Function1<Long, Unit> onTick, Function0<Unit> onFinish) {
        return new android.os.CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTick.invoke((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                onFinish.invoke();
            }
        }.start();
    }

    /** A tap anywhere on the layout runs listener. */
    public static void setOnLayoutListener(View layout, View.OnClickListener listener) {
        layout.setOnClickListener(listener);
    }

    /** Asks with the message; each button runs its action. */
    public static void showConfirmDialog(Activity activity, int messageRes, int confirmRes, int cancelRes, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(confirmRes, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(cancelRes, (dialog, which) -> onCancel.invoke())
                .show();
    }

    /** Opens the system settings page of this app. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setSingleClickListener(View view, View.OnClickListener listener) {
        setOnSingleClick(view, listener);
    }

    public static void openPage(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public static void startPage(Context context, Class<?> cls, Intent intent) {
        startActivity(context, cls, intent);
    }

    /** Hands each value of data to onResult while owner is active. */
    public static <T> void observeResult(LiveData<T> data, LifecycleOwner owner, Function1<? super T, Unit> onResult) {
        data.observe(owner, onResult::invoke);
    }

    /** Hands every event of the channel to handler until the subscription is unsubscribed. */
    public static <T> com.loan.core.event.EventSubscription<T> subscribe(common.app.core.bus.EventBus.Channel<T> channel, Function1<? super T, Unit> handler) {
        return register(channel.getLiveData(), handler::invoke);
    }

    /** startActivity in its defaults form: bit 4 of defaultsMask leaves the extras out. */
    public static void startActivityDefault(Context context, Class<?> cls, android.os.Bundle extras, int defaultsMask) {
        Intent intent = new Intent();
        if (extras != null && (defaultsMask & 4) == 0) {
            intent.putExtras(extras);
        }
        startActivity(context, cls, intent);
    }
}
