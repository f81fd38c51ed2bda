/*
 * Downloads an app update, or hands its URL to whatever activity views links, depending on a
 * constant switch. In download mode, showUpdateNotification posts a progress notification under id
 * 8899 and stores the manager and notification in fields. The read loop then pushes percentages
 * through changeNotificationProgress. postResult attaches the install intent to that same
 * notification and launches the package installer on the downloaded file.
 */
package com.selravan.kids.component;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppIntentService extends IntentService {
    /**
     * Both fields are filled only by showUpdateNotification; the progress and result methods
     * dereference them, so that call must precede them in every download.
     */
    private NotificationManager manager;
    private Notification updateAppNotification;
    public DownloadAppIntentService() {
        super("DownloadAppIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        Logger.i("onHandleIntent");
        // When the switch is on, nothing is downloaded here; the URL is opened as a plain view
        // intent from a new task, since a service has no task of its own.
        if(MyConstants.newUpDataChannel){
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewIntent);
            Logger.i("url="+url);
        }else{
            showUpdateNotification();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                int code = conn.getResponseCode();
                if (code == 200) {
                    String path = MyConstants.TEMP_PATH + url.substring(url.lastIndexOf("/"));
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(path)) {
                        byte[] buf = new byte[1024 * 4];
                        int len;
                        int count = 0;
                        int total = 0;
                        // -1 when the server sends no length; the bar then waits for the end.
                        float max = conn.getContentLength();
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            count += len;
                            // Updates only every 200th read; with full 4 KB reads that is roughly
                            // every 800 KB, which keeps notify calls rare. The max > 0 check skips
                            // updates when the length is unknown.
                            if (++total % 200 == 0 && max > 0) {
                                // Passes a fraction, not a percent: 2,000,000 of 8,000,000 bytes
                                // gives 0.25, which shows as 25%.
                                changeNotificationProgress(count / max);
                            }
                        }
                    }
                    // The value 100 matches the equality test in changeNotificationProgress, which
                    // swaps the text to the setup prompt.
                    changeNotificationProgress(100);
                    postResult(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the progress notification so a failed download leaves nothing on screen.
                manager.cancel(8899);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
    private void postResult(String path) {
        Uri data = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the file URI to the system installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        addPendingIntent(intent);
        startActivity(intent);
    }
    private void showUpdateNotification() {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_progress);
        updateAppNotification = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContent(contentView)
                .setTicker(getString(R.string.downloading))
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        manager.notify(8899, updateAppNotification);
    }
    private void changeNotificationProgress(float progress){
        // Truncates to a whole percent, so 0.257 becomes 25.
        int i = (int) (progress * 100);
        updateAppNotification.contentView.setProgressBar(R.id.notification_progress,100,i,false);
        if(progress == 100) {
            updateAppNotification.contentView.setTextViewText(R.id.notification_tv,getString(R.string.click_to_setup));
        }else {
            updateAppNotification.contentView.setTextViewText(R.id.notification_tv,getString(R.string.downloading_progress) + i + "%");
        }
        manager.notify(8899, updateAppNotification);
    }

    private void addPendingIntent(Intent intent) {
        // Tapping the notification later reopens the installer. FLAG_UPDATE_CURRENT lets a repeat
        // download reuse request code 0 with the new intent's data.
        updateAppNotification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(8899, updateAppNotification);
    }
}
