package com.selravan.kids.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.CacheEntry;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.function.BooleanSupplier;

import server.ServerState;
import server.WatchServer;

/**
 * Runs the stand-in watch server on 127.0.0.1 for one test and points the app at it through
 * server_config, as the start's launcher does.
 */
public class ServerRule extends ExternalResource {
    public WatchServer server;
    public ServerState state;

    @Override
    protected void before() throws IOException {
        // Each test is a fresh app process: AppDefault's in-memory cache and push.db's helper
        // outlive the previous test's files, and ButterKnife's click gate waits for a post that
        // the previous test's looper reset dropped; its activities were never stopped.
        CacheEntry.clear();
        setStatic("com.selravan.kids.component.MySqlitOpenHelper", "helper", null);
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic("common.MyLifecycleHandler", "started", 0);
        server = new WatchServer("127.0.0.1", WatchServer.COMMAND_PORT, WatchServer.FILE_PORT, new File(WatchServer.SEED));
        state = server.state;
        Context context = RuntimeEnvironment.getApplication();
        try (Writer w = new FileWriter(new File(context.getFilesDir(), "server_config"))) {
            w.write("ip=127.0.0.1\nport=" + server.getCommandPort() + "\n");
        }
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** Stores the credentials as the log-in screen does. */
    public static AppDefault loginAs(String username, String password) {
        AppDefault appDefault = new AppDefault();
        appDefault.setUsername(username);
        appDefault.setPassword(password);
        return appDefault;
    }

    /** Logs in as the log-in screen does (credentials stored, LoginUtil), consent given. */
    public static void logIn(String username, String password) {
        loginAs(username, password).setPrivacyPolicy(true);
        String[] result = new String[1];
        com.selravan.kids.util.login.LoginUtil.login(RuntimeEnvironment.getApplication()).subscribe(r -> result[0] = r);
        await(() -> result[0] != null);
        org.junit.Assert.assertEquals(com.selravan.kids.util.login.LoginUtil.SUCCESS, result[0]);
    }

    /** The main screen after a log-in, once its first watch page shows the watch's name. */
    public static com.selravan.kids.ui.main.MainActivity_ openMain() {
        android.content.Intent intent = com.selravan.kids.ui.main.MainActivity_.intent(RuntimeEnvironment.getApplication()).loggedIn(true).get();
        com.selravan.kids.ui.main.MainActivity_ main = org.robolectric.Robolectric.buildActivity(
                com.selravan.kids.ui.main.MainActivity_.class, intent).setup().get();
        await(() -> {
            android.widget.TextView name = main.findViewById(com.selravan.kids.R.id.watch_item_head_view_lay_user_name);
            return name != null && name.length() > 0;
        });
        return main;
    }

    /** The pending notices pulled into push.db, as a push payload makes the app do. */
    public static void pull() {
        org.junit.Assert.assertEquals(200, new com.selravan.kids.component.command.GetPushDataCommand(RuntimeEnvironment.getApplication()).execute());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    public static void click(android.view.View view) {
        org.junit.Assert.assertTrue("not clicked", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view with exactly this text, or null. */
    public static android.widget.TextView find(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    public static android.view.View row(android.view.View root, String text) {
        android.view.View view = find(root, text);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        org.junit.Assert.assertNotNull("no row shows " + text, view);
        return view;
    }

    /** A finger tap on a list row (lists that watch touches rather than clicks). */
    public static void tap(android.view.View row) {
        android.view.View list = (android.view.View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under the view, in order. */
    public static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (root.getVisibility() == android.view.View.VISIBLE) {
            if (root instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) root).getText().toString());
            }
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((android.view.ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The next service start of this class (others started before it are skipped). */
    public static android.content.Intent nextStartedService(Class<?> service) {
        android.content.Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("not started: " + service.getName(), intent != null);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Runs the main looper, with its clock (frames, delayed posts), until the condition holds
     * (replies arrive from other threads).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
