/*
 * Sends a heartbeat to the server every three minutes while a stored user id and key exist. A
 * START intent replaces any running timer with a new one. The timer's task builds one command from
 * the server address in the files-dir config and retries it with growing pauses. onDestroy cancels
 * the timer.
 */
package com.selravan.kids.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.android.volley.socket.SocketAddressSwitcher;
import com.selravan.kids.R;
import com.selravan.kids.component.command.HeartCommand;
import com.selravan.kids.config.userdefault.AppDefault;

import java.util.Timer;
import java.util.TimerTask;

public class HeartService extends Service {
    /**
     * 180000 ms, i.e. three minutes between task runs.
     */
    public static final int INTERVAL = 180000;
    public static final String START = "start";
    public static volatile long lastSendHeartCommandTime;
    private Timer heartTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppDefault appDefault = new AppDefault();
        String userid = appDefault.getUserid();
        String userkey = appDefault.getUserkey();
        // Without both the stored user id and key, no timer is started.
        if (intent != null && userid != null && userkey != null) {
            String action = intent.getAction();
            switch (action) {
                case START:
                    // Cancelling first keeps repeated START intents from running two heartbeat
                    // timers at once.
                    if (heartTimer != null) {
                        heartTimer.cancel();
                    }
                    heartTimer = new Timer("heart_service");
                    // A zero delay sends the first heartbeat at once, then every INTERVAL.
                    heartTimer.schedule(new MyTask(HeartService.this, userid, userkey), 0, INTERVAL);
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's thread, which would otherwise keep sending after the
        // service is gone.
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }

    /**
     * Builds a notification that opens the launcher activity. On Android 8.0 and later it first
     * creates a high-importance channel. It then makes the service a foreground service under id
     * 1.
     */
    private void createNotificationChannel() {
        MyApplication mApplication = MyApplication.getInstance();
        NotificationManager mNotificationManager = (NotificationManager) mApplication.getSystemService(NOTIFICATION_SERVICE);
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent mPendingIntent = PendingIntent.getActivity(mApplication, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String description = getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_1";
            String CHANNEL_NAME = "Notification";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
            builder = new Notification.Builder(mApplication, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mApplication);
        }
        String title = "西瓜皮-海外环境";
        builder.setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(mPendingIntent);
        Notification notification = builder.build();
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        startForeground(1, notification);
    }

    /**
     * Static, so the task holds no reference to the service. The server address is read once at
     * construction, so a changed config takes effect only on the next START.
     */
    static class MyTask extends TimerTask {
        private HeartCommand cmd;

        public MyTask(Context context, String userid, String userkey) {
            SocketAddressSwitcher socketAddressSwitcher = new SocketAddressSwitcher(context.getFilesDir() + "/server_config");
            cmd = new HeartCommand(socketAddressSwitcher.getServerAddress(), userid, userkey);
        }

        @Override
        public void run() {
            int result;
            // Up to five attempts, pausing 10 s, 20 s, 30 s, 40 s and 50 s after each failure.
            // That is at most 150 s of waiting, under the 180 s interval. Timer runs tasks on one
            // thread, so runs never overlap.
            for (int i = 0; i < 5; i++) {
                result = cmd.execute();
                if (result == 200) {
                    break;
                }
                SystemClock.sleep(10_000 * (i + 1));
            }
        }
    }
}
