/*
 * One shared instance builds two kinds of notifications. getNotification only builds one, in a
 * caller-named channel of low importance, and leaves posting it to the caller. init posts a notice
 * at once in the fixed push channel. Both open the app's launch activity when tapped.
 */
package com.welvozo.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the chat service's foreground notification and shows pushed notices, each in a channel of
 * its own on Android 8 and later.
 */
public class NotificationUtil {
    private static final String PUSH_CHANNEL_ID = "push";
    private static final String PUSH_CHANNEL_NAME = "推送";
    private static NotificationUtil sInstance;
    /**
     * Id of the next posted notice, raised by one on each post, so notices get 1000, 1001 and so
     * on and do not replace each other.
     */
    private int mNotifyId = 1000;

    public static synchronized NotificationUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationUtil();
        }
        return sInstance;
    }

    /** A notification in channel channelId (named channelName) with the given title. */
    public Notification getNotification(Context context, NotificationManager nm, String channelName,
                                        String channelId, String title) {
        // Low importance creates the channel without sound.
        createChannel(nm, channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentIntent(launchIntent(context))
                .build();
    }

    /** Shows a notice that opens the app when tapped; sound and vibration by default if asked. */
    public void init(Context context, String content, String title, String ticker, boolean alert) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        createChannel(nm, PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setContentIntent(launchIntent(context));
        if (alert) {
            // DEFAULT_ALL asks for the default sound, vibration and lights; without alert, none of
            // these defaults are set on the builder.
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        nm.notify(mNotifyId++, builder.build());
    }

    private static void createChannel(NotificationManager nm, String id, String name, int importance) {
        // Channels exist only from Android 8 (API 26); earlier versions skip this step, and a null
        // manager is ignored.
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }

    private static PendingIntent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // With no launch activity an empty intent is used, so a PendingIntent is still
            // created.
            intent = new Intent();
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notices share one PendingIntent,
        // updated to the newest intent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
