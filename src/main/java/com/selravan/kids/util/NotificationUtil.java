package com.selravan.kids.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selravan.kids.R;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.ui.main.MainActivity_;

import org.json.JSONObject;

/**
 * Shows a pushed notice in the status bar; tapping it opens the app.
 */
public class NotificationUtil {
    private static final String CHANNEL = "channel_1";

    public static void showNotification(String tag, int id, String title, String content, JSONObject data, boolean sound) {
        Context context = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.channel_description), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, MainActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(tag, id, builder.build());
    }
}
