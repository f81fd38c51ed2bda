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
        // AppDefault's in-memory cache outlives each test's fresh preferences.
        CacheEntry.clear();
        server = new WatchServer("127.0.0.1", WatchServer.COMMAND_PORT, WatchServer.FILE_PORT, new File(WatchServer.SEED));
        state = server.state;
        Context context = RuntimeEnvironment.getApplication();
        try (Writer w = new FileWriter(new File(context.getFilesDir(), "server_config"))) {
            w.write("ip=127.0.0.1\nport=" + server.getCommandPort() + "\n");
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

    /** The next service start of this class (others started before it are skipped). */
    public static android.content.Intent nextStartedService(Class<?> service) {
        android.content.Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("not started: " + service.getName(), intent != null);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
