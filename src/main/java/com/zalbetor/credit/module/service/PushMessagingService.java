package com.zalbetor.credit.module.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.Map;

/**
 * The push SDK's entry: a new token goes to the backend through the service's upload_push_id job;
 * a message that arrives while the app runs is posted as a notification whose tap
 * NotificationClickReceiver answers (with the message's "id", "skipto" and "url").
 */
public final class PushMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL = "push";

    @Override
    public void onNewToken(String token) {
        PilippinasService.start(this, "upload_push_id", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Intent tap = new Intent(this, NotificationClickReceiver.class);
        for (String key : new String[] {"id", "skipto", "url"}) {
            tap.putExtra(key, data.get(key));
        }
        int code = (int) System.currentTimeMillis();
        PendingIntent click = PendingIntent.getBroadcast(this, code, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        RemoteMessage.Notification shown = message.getNotification();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(shown == null ? getString(R.string.app_name) : shown.getTitle())
                .setContentText(shown == null ? null : shown.getBody())
                .setAutoCancel(true)
                .setContentIntent(click)
                .build();
        manager.notify(code, notification);
    }
}
