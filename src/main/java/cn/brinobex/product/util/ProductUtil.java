/*
 * Static helpers for Android screens and lists. They check whether an activity may still be used,
 * whether the caller is on the main thread, emptiness and list indexes, and whether the current
 * process carries the package's name. They also convert dp to whole pixels and return the full
 * display size. The two display-size getters share one lookup of the real screen size.
 */
package cn.brinobex.product.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.Process;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ProductUtil {

    /**
     * An activity that is neither finishing nor destroyed.
     */
    public static boolean canUseActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isMainThread() {
        // Compares the calling thread's Looper with the main one, so a thread that never prepared
        // a Looper gets null and counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Null, an empty text, collection, map or array.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Only Object[] arrays are checked, so any other type, including primitive arrays such as
        // int[], is never counted as empty.
        return obj instanceof Object[] && ((Object[]) obj).length == 0;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adds 0.5 before the int cast, which truncates, so 1.5 dp at density 3 gives 4.5, plus
        // 0.5 is 5.0, cast to 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    private static Point realDisplaySize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize reports the whole display in pixels, system bars included, and each call of
        // the two getters below queries it again.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getRealDisplayWidth(Context context) {
        return realDisplaySize(context).x;
    }

    public static int getRealDisplayHeight(Context context) {
        return realDisplaySize(context).y;
    }

    public static boolean isCanUsePosition(List<?> list, int position) {
        // False for a null list, a negative position or one at or past size, so position 3 of a
        // three-item list fails.
        return list != null && position >= 0 && position < list.size();
    }

    /**
     * Whether this process is the application's main process (named as its package).
     */
    public static boolean isNowApplication(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // When the service or its process list is unavailable, the method answers true and treats
        // this process as the main one.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Finds this process's own entry by pid and compares its name with the package name,
            // so a process named like "package:remote" gives false.
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // Having no entry for this pid also falls back to true.
        return true;
    }
}
