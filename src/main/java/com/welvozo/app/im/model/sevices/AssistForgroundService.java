/*
 * Enters the foreground with a notification, leaves the foreground and cancels that notification
 * at once, then stops itself one second later; every start command repeats this cycle. All three
 * steps use NOTIFY_ID, so each cancel removes the same notification, and onDestroy cancels it once
 * more. Binding returns a binder that hands in-process callers the running instance.
 */
package com.welvozo.app.im.model.sevices;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.welvozo.app.utils.NotificationUtil;

public class AssistForgroundService extends Service {

    public static final int NOTIFY_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startForeground(NOTIFY_ID, NotificationUtil.getInstance().getNotification(getApplicationContext(),
                getNotificationManager(), "服务","2","服务"));

        // From API 24 the int overload of stopForeground takes flags, and NOTIFY_ID's value 1
        // equals the remove-notification flag; older levels use the boolean form, where true also
        // removes the notification.
        if (Build.VERSION.SDK_INT >= 24) {
            this.stopForeground(NOTIFY_ID);
        } else {
            this.stopForeground(true);
        }

        getNotificationManager().cancel(NOTIFY_ID);

        // stop the service itself one second later
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AssistForgroundBinder();
    }

    public class AssistForgroundBinder extends Binder {
        public AssistForgroundService getService() {
            return AssistForgroundService.this;
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    @Override
    public void onDestroy() {
        getNotificationManager().cancel(NOTIFY_ID);
        this.stopForeground(true);
        super.onDestroy();
    }
}
