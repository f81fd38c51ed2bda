/*
 * Sets up process-wide state when the app starts and hands out shared, lazily built services to
 * the rest of the app through a static instance. onCreate stores that instance first. It then
 * registers activity counting, fills the MyConstants storage paths, creates directories and copies
 * bundled images, and only then does the SDK and socket setup, which runs only when
 * ProductUtil.isNowApplication returns true. The network client, both Volley queues, preference
 * wrappers and the DAO master and session are each built on their first getter call and reused
 * after that. The call SDK's hang-up callback passes a peer id to hangUpTerminal, which sends a
 * state report from a worker thread.
 */
package com.selravan.kids.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.collection.SimpleArrayMap;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.brinobex.product.util.ProductUtil;
import cn.brinobex.product.util.thread.SingleThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleySdk;
import com.android.volley.http.HttpClient;
import com.android.volley.socket.SocketClient;
import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.dao.DaoMaster;
import com.selravan.kids.dao.DaoSession;
import com.selravan.kids.juphoon.JCSDK;
import com.selravan.kids.juphoon.listener.onCallNotConnectedHangUp;
import com.selravan.kids.network.newNet.NetworkClient;
import com.selravan.kids.network.socket.request.UploadAsrVideoStateParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.util.AgreeSdkInit;
import com.selravan.kids.util.LanguageUtil;
import com.selravan.kids.util.Logger;
import com.selravan.kidsKt.util.KtSdkInit;
import com.google.android.gms.maps.MapsInitializer;
import com.juphoon.cloud.JCCallItem;

import common.MyLifecycleHandler;
import common.utils.BufferedSharedPreferences;
import common.utils.IOUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate, so getInstance returns null if it is called before that.
     */
    private static MyApplication mInstance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Count of started activities minus stopped ones; activities accepted by
     * GestureLockFilter.doFilter are left out of both sides.
     */
    private int mActivityCount = 0;
    public static String videoTerminalId = "";
    public static String peerDisplayName = "";

    private NetworkClient networkClient;
    private AppDefault appDefault;

    private RequestQueue httpRequestQueue;

    private RequestQueue socketRequestQueue;

    /**
     * Built on the first call and then reused, so every caller shares one client bound to the
     * application object.
     */
    public NetworkClient getNetworkClient() {
        if (networkClient == null) {
            networkClient = new NetworkClient(this);
        }
        return networkClient;
    }

    public RequestQueue getHttpRequestQueue() {
        if (httpRequestQueue == null) {
            httpRequestQueue = HttpClient.newRequestQueue(this);
        }
        return httpRequestQueue;
    }

    /**
     * The socket queue is separate from the HTTP queue above, and each is created once, on its
     * first request.
     */
    public RequestQueue getSocketRequestQueue() {
        if (socketRequestQueue == null) {
            socketRequestQueue = SocketClient.newRequestQueue(this);
        }
        return socketRequestQueue;
    }

    /**
     * Returns one cached wrapper per preference file name, opened in private mode; repeated calls
     * with the same name share that wrapper and anything it has buffered.
     */
    public BufferedSharedPreferences getSp(String name) {
        BufferedSharedPreferences sp = spMap.get(name);
        if (sp == null) {
            sp = new BufferedSharedPreferences(getSharedPreferences(name, MODE_PRIVATE));
            spMap.put(name, sp);
        }
        return sp;
    }

    /**
     * Drops only the cached wrapper: the preference file stays, and the next getSp for that name
     * wraps it anew.
     */
    public void removeSp(String name) {
        spMap.remove(name);
    }

    private SingleThread singleThread;
    /**
     * Initialized when the object is constructed, so it exists before any getSp call even though
     * it is declared below those methods.
     */
    private SimpleArrayMap<String, BufferedSharedPreferences> spMap = new SimpleArrayMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code run later in onCreate, such as AgreeSdkInit
        // below, can reach getInstance.
        mInstance = this;
        appDefault = new AppDefault();
        setGestureLock();
        LanguageUtil.getInstance().init(this);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        MapsInitializer.initialize(this);
        // RxJava routes errors that no subscriber can receive to this handler; the empty body
        // drops them, so they do not reach the thread's uncaught-exception handler and end the
        // process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // These paths must be set before createBaseDir and copyFile, which build files from them;
        // each subdirectory hangs off the app-specific external files directory.
        MyConstants.BASE_PATH = getExternalFilesDir(null).getAbsolutePath();
        MyConstants.ICON_PATH = MyConstants.BASE_PATH + "/icon";
        MyConstants.TEMP_PATH = MyConstants.BASE_PATH + "/temp";
        MyConstants.CHAT_PATH = MyConstants.BASE_PATH + "/chat";
        MyConstants.IMG_PATH = MyConstants.BASE_PATH + "/img";
        createBaseDir();
        copyFile();

        // Only the SDK and socket setup below depends on this check; the path setup and file
        // copies above run in every case.
        if (ProductUtil.isNowApplication(this)) {
            KtSdkInit.INSTANCE.init(this);
            JCSDK sdk = JCSDK.getInstance();
            sdk.setDebugEnable(false);
            sdk.setAppIconRes(R.drawable.ic_launcher);
            sdk.setShowNotification(true);
            sdk.setAppNameRes(R.string.app_name);
            sdk.setNotificationTitleRes(R.string.app_name);
            sdk.setNotificationContentRes(R.string.notification_content);
            sdk.setNotificationChannelId("channel_1");
            // The SDK passes the call's peer id, which becomes the terminal id in the report that
            // hangUpTerminal sends.
            sdk.setOnCallNotConnectedHangUp(new onCallNotConnectedHangUp() {
                @Override
                public void hangUp(JCCallItem callItem, String peerId) {
                    hangUpTerminal(peerId);
                }
            });

            //SOCKET连接
            VolleySdk volleySdk = VolleySdk.getInstance();
            // Connection settings for the socket transport; the package name serves as the app id.
            volleySdk.setAppId(getPackageName());
            volleySdk.setIp("203.0.113.1");
            volleySdk.setPort(11645);
            volleySdk.setSecret(true);
            if (appDefault.isPrivacyPolicy()) {
                AgreeSdkInit.getInstance().init(getInstance());
            }
        }
    }


    /**
     * Above zero while at least one counted activity is started: starting A then B gives 2, and
     * stopping A then gives 1.
     */
    public int getActivityCount() {
        return mActivityCount;
    }

    private void setGestureLock() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Filtered activities neither raise nor lower the count, which keeps increments
                // and decrements matched as long as the filter gives the same answer at start and
                // at stop.
                if (GestureLockFilter.doFilter(activity)) {
                    return;
                }
                mActivityCount++;

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }


            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (GestureLockFilter.doFilter(activity)) {
                    return;
                }
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startGestureLockActivity() {
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Uses mkdirs, so missing parent directories are created too; IMG_PATH is set in onCreate but
     * is not created here.
     */
    private void createBaseDir() {
        File fileIcon = new File(MyConstants.ICON_PATH);
        if (!fileIcon.exists()) {
            fileIcon.mkdirs();
        }

        File file = new File(MyConstants.TEMP_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        File chatfile = new File(MyConstants.CHAT_PATH);
        if (!chatfile.exists()) {
            chatfile.mkdirs();
        }
    }

    /**
     * The stored image version is set to 1 before the copies start, so it is recorded even when a
     * copy fails.
     */
    private void copyFile() {
        AppDefault appDefault = new AppDefault();
        if (!appDefault.isNewAppImage()) {
            // 没有升级,不用copy文件
            return;
        }
        Logger.i("清除文件");
        appDefault.setAppImageVersion(1);
        copyAssetsFile(this, AppDefault.getDefaultIconPath(this), "default_icon.png");
        copyAssetsFile(this, AppDefault.getGirlIconPath(this), "default_icon_girl.png");
        copyAssetsFile(this, AppDefault.getBoyIconPath(this), "default_icon_boy.png");
        copyAssetsFile(this, AppDefault.getDefaultIconPathOldMan(this), "default_icon_old.png");
        copyAssetsFile(this, AppDefault.getGirlIconPathOldMan(this), "default_icon_girl_old.png");
        copyAssetsFile(this, AppDefault.getBoyIconPathOldMan(this), "default_icon_boy_old.png");
        copyAssetsFile(this, AppDefault.getcatIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getdogIconPath(this), "default_icon_dog.png");
        copyAssetsFile(this, AppDefault.getbirdIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getalpacaIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getnormalIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getpigIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getrabbitIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getarticleIconPath(this), "default_icon_cat.png");
        copyAssetsFile(this, AppDefault.getponyIconPath(this), "default_icon_cat.png");

        copyAssetsFile(this, AppDefault.getMomIconPath(this), "user_head_image_mom.png");
        copyAssetsFile(this, AppDefault.getDadIconPath(this), "user_head_image_dad.png");
    }


    /**
     * Replaces the file at dirProfileDir with the named asset: it deletes any existing file, makes
     * the parent directories, then streams the asset across.
     */
    private static void copyAssetsFile(Context context, String dirProfileDir,
                                       String fileName) {
        InputStream in = null;
        FileOutputStream out = null;

        // 若原存在则删除
        File dirProfileDirFile = new File(dirProfileDir);
        if (dirProfileDirFile.exists()) dirProfileDirFile.delete();

        // 创建父目录
        if (!dirProfileDirFile.getParentFile().exists()) {
            dirProfileDirFile.getParentFile().mkdirs();
        }

        // 拷贝文件
        if (!dirProfileDirFile.exists()) {
            try {
                in = context.getAssets().open(fileName);
                out = new FileOutputStream(dirProfileDirFile);
                IOUtils.in2out(in, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(in);
                IOUtils.close(out);
            }
        }
    }

    /**
     * Foreground flag per activity class, written by setIsRunningForeground; an entry stays until
     * the same class overwrites it.
     */
    private SimpleArrayMap<Class, Boolean> activityInfos = new SimpleArrayMap<>();

    public void setIsRunningForeground(Class cls, boolean isRunningForeground) {
        activityInfos.put(cls, isRunningForeground);
    }

    /**
     * Returns true at the first class whose flag is set, so {A:false, B:true} gives true; an empty
     * map or all-false flags give false.
     */
    public boolean isRunningForeground() {
        int size = activityInfos.size();
        for (int i = 0; i < size; i++) {
            if (activityInfos.valueAt(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files as soon as the base context is attached, before onCreate
        // runs.
        MultiDex.install(this);
    }

    public DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            // On first use, opens the database "data" for writing through MyOpenHelper.
            mDaoMaster = new DaoMaster(new MyOpenHelper(this, "data", null).getWritableDatabase());
        }
        return mDaoMaster;
    }

    public DaoSession getDefaultSession() {
        if (mDaoSession == null) {
            // One session is built from the master and shared by all callers.
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

    /**
     * Hands the blocking socket request to SingleThread instead of running it on the calling
     * thread. The request reports terminal tid with the stored user id and key and state code 3.
     */
    public void hangUpTerminal(final String tid) {
        if (singleThread == null) {
            singleThread = new SingleThread();
        }
        if (singleThread != null) {
            singleThread.addRun(() -> {
                AppDefault appDefault = new AppDefault();

                UploadAsrVideoStateParams params = new UploadAsrVideoStateParams(
                        appDefault.getUserid(), appDefault.getUserkey(), tid, 3);
                getNetworkClient().socketBlockingRequest(BasicResult.class, params);
            });
        }
    }

}
