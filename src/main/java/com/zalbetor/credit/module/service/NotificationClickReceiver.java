/*
 * Turns a notification tap into an activity launch. Missing extras become empty strings, a
 * non-empty "id" is reported to LoanTracker, and IntentNavigator builds the target from "skipto"
 * and "url". When no intent comes back, MainActivity is used, and a signed-out user is sent to
 * LoginActivity instead.
 */
package com.zalbetor.credit.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalbetor.credit.LoanApplication;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.login.LoginActivity;

import app.shared.core.navigation.IntentNavigator;
import com.zalbetor.credit.module.loan.LoanTracker;
import com.zalbetor.credit.user.UserSession;

/**
 * 类描述：处理通知栏点击事件
 */
public final class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent == null ? null : intent.getStringExtra("id");
        if (id == null) {
            id = "";
        }
        String skipTo = intent == null ? null : intent.getStringExtra("skipto");
        if (skipTo == null) {
            skipTo = "";
        }
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            url = "";
        }
        boolean hasId = id.length() > 0;
        if (hasId) {
            LoanTracker.trackNotificationClick(id);
        }
        Context targetContext;
        // With no context, the application instance still builds the intent, but the method
        // returns before starting it.
        if (context == null) {
            targetContext = LoanApplication.Companion.getInstance();
        } else {
            targetContext = context;
        }
        Intent createIntent = IntentNavigator.createIntent(targetContext, skipTo, url);
        if (createIntent == null) {
            createIntent = new Intent();
            createIntent.setClass(targetContext, MainActivity.class);
        }
        // Only the target class is replaced, so any extras or data the navigator put on the intent
        // are carried to LoginActivity as well.
        if (!UserSession.isLoggedIn()) {
            createIntent.setClass(targetContext, LoginActivity.class);
        }
        // Required when starting an activity from a non-activity context.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null) {
            return;
        }
        context.startActivity(createIntent);
    }
}
