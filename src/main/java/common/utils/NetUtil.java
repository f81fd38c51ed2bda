package common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Whether the phone has a connected network. */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs network work off the main thread. */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
