/*
 * Robolectric tests of the app's background work against the server simulated by ServerRule:
 * heartbeats, pulling pending notices and files, routing push payloads, the content provider, the
 * update download and call hang-up. Activities and services are driven through Robolectric
 * controllers, and service entry points such as onStartCommand and onHandleIntent are called
 * directly. The tests then wait for effects in three places: the simulated server's state, row
 * counts read through the content provider, and the notifications held by the shadow
 * NotificationManager. Most tests log in first, which gives the user id 1001 that the row counts
 * are filtered on.
 */
package com.selravan.kids.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.socket.SocketAddressSwitcher;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.component.command.HeartCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.service.GetuiIntentService;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.util.AgreeSdkInit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own rule and
     * its own server.state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts rows for user 1001 and the given terminal; the provider test shows the count falling
     * to 0 once isread is set to 1, so this is the unread count, not the total.
     */
    private int rows(Uri table, String terminalid) {
        return DBUtils.getMsgCount(app, "1001", terminalid, table);
    }

    /**
     * Reads how many notifications are currently posted, from Robolectric's shadow of the
     * NotificationManager.
     */
    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void heartbeatIsSentOnlyWhileAScreenIsInFront() {
        ServerRule.logIn("parent@example.com", "123456");
        // Opening the main screen with the logged-in flag puts an activity in the foreground for
        // the first half of the test.
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(app).loggedIn(true).get()).setup();
        // The send time is static and survives between tests, so it is reset to 0 so that the
        // await below detects a send from this service start.
        HeartService.lastSendHeartCommandTime = 0;
        ServiceController<HeartService> heart = Robolectric.buildService(HeartService.class, new Intent(HeartService.START));
        // startCommand is run by hand because a service built through Robolectric is not started
        // on its own.
        heart.create().startCommand(0, 1);
        ServerRule.await(() -> HeartService.lastSendHeartCommandTime != 0);
        assertEquals(1, server.state.count("heartbeat"));
        heart.destroy();

        // Pausing and stopping the only activity sends the app to the background, which the next
        // line confirms before the command is run directly.
        main.pause().stop();
        assertFalse(MyApplication.getInstance().isRunningForeground());
        AppDefault appDefault = new AppDefault();
        HeartCommand command = new HeartCommand(new SocketAddressSwitcher(app.getFilesDir() + "/server_config").getServerAddress(),
                appDefault.getUserid(), appDefault.getUserkey());
        // The command still completes with 200, but the server's heartbeat count must stay at 1,
        // so a command issued in the background is not recorded as a heartbeat.
        assertEquals(200, command.execute());
        assertEquals(1, server.state.count("heartbeat"));
    }

    @Test
    public void pendingNoticesArePulledOnceAndNotifiedOnlyInTheBackground() {
        ServerRule.logIn("parent@example.com", "123456");
        // No activity is open here, so the app is in the background and the pulled notice is
        // expected to post a notification.
        CmdManager.cmd(app, CmdManager.PULL);
        ServerRule.await(() -> rows(MyContentProvider.ISLOWBAT_URI, "2001") == 1 && notifications() == 1);
        // A second pull must not store the same notice again: the row count stays at 1.
        ServerRule.pull();
        assertEquals(1, rows(MyContentProvider.ISLOWBAT_URI, "2001"));

        ServerRule.openMain();
        ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).cancelAll();
        JsonObject entered = new JsonObject();
        entered.addProperty("fencingid", "f9");
        entered.addProperty("fencingname", "School");
        entered.addProperty("notice", 1);
        server.state.deviceEvent("2001", "pushfencing", entered);
        ServerRule.pull();
        ServerRule.await(() -> rows(MyContentProvider.PUSHFENCING_URI, "2001") == 1);
        // Besides the provider row, the fence id from the event is saved in the terminal's stored
        // settings.
        assertTrue(new TerminalDefault("2001").getFencingIds().contains("f9"));
        assertEquals(0, notifications());

        // Two sends with different payloads must become two chat rows with type 3 and duration 0
        // after a single pull.
        server.state.files.watchSends("2001", new byte[]{1}, true);
        server.state.files.watchSends("2001", new byte[]{2}, true);
        ServerRule.pull();
        try (Cursor images = app.getContentResolver().query(MyContentProvider.CHAT_URI, null, "type = 3 and duration = 0", null, null)) {
            assertEquals(2, images.getCount());
        }
    }

    @Test
    public void getuiClientIdIsRegisteredAndPayloadsAreRouted() {
        ServerRule.logIn("parent@example.com", "123456");
        // Initialising the SDK is expected to start GetuiIntentService; the test captures that
        // intent and runs the service itself.
        AgreeSdkInit.getInstance().init(app);
        Intent started = ServerRule.nextStartedService(GetuiIntentService.class);
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        // Registration is asynchronous, so the test waits until the server holds a client id for
        // user 1001 and then checks that it matches the locally stored one.
        ServerRule.await(() -> server.state.pushClientIds.containsKey("1001"));
        assertEquals(new AppDefault().getPushClientId(), server.state.pushClientIds.get("1001"));

        // A payload of type 0 is expected to lead to a pull, which shows up as one ISLOWBAT row
        // for terminal 2001.
        service.onStartCommand(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"pushTtype\":\"0\",\"adType\":\"0\"}".getBytes()), 0, 1);
        ServerRule.await(() -> rows(MyContentProvider.ISLOWBAT_URI, "2001") == 1);

        server.state.deviceEvent("2001", "ischager", new JsonObject());
        // A start with a null payload still has to fetch the ischager event queued on the server
        // just before.
        service.onStartCommand(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, (byte[]) null), 0, 1);
        ServerRule.await(() -> rows(MyContentProvider.ISCHAGER_URI, "2001") == 1);

        // A type 1 payload carries the chat message itself and must end up in the group chat
        // table.
        service.onStartCommand(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD,
                "{\"pushTtype\":\"1\",\"msgid\":\"m1\",\"terminalid\":\"2001\",\"content\":\"hi\",\"fromid\":\"2001\"}".getBytes()), 0, 1);
        ServerRule.await(() -> MyApplication.getInstance().getDefaultSession().getGroupChatMessageDao().count() == 1);
        service.onStartCommand(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD,
                "{\"pushTtype\":\"218\",\"pType\":\"218\",\"title\":\"Notice\",\"content\":\"Class ends\"}".getBytes()), 0, 1);
        // This payload type is expected to post a notification rather than write a provider row.
        ServerRule.await(() -> notifications() > 0);
    }

    @Test
    public void providerStoresNoticesAndTellsTheObservers() {
        // A one-element array gives the anonymous observer a value it can write, since captured
        // locals must be effectively final.
        boolean[] changed = new boolean[1];
        // The observer watches MSG_URI, not the AUTHPHONE table, so the flag shows that an insert
        // there also notifies MSG_URI; with a null handler onChange runs on the notifying thread,
        // so the flag can be checked straight after insert.
        app.getContentResolver().registerContentObserver(MyContentProvider.MSG_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ContentValues values = new ContentValues();
        values.put("userid", "1001");
        values.put("terminalid", "2001");
        values.put("isread", 0);
        values.put("phone", "5550100");
        app.getContentResolver().insert(MyContentProvider.AUTHPHONE_URI, values);
        assertTrue(changed[0]);
        assertEquals(1, rows(MyContentProvider.AUTHPHONE_URI, "2001"));

        ContentValues read = new ContentValues();
        read.put("isread", 1);
        // Marking the row read drops the unread count to 0, while the row itself remains until the
        // delete below.
        app.getContentResolver().update(MyContentProvider.AUTHPHONE_URI, read, "terminalid = ?", new String[]{"2001"});
        assertEquals(0, rows(MyContentProvider.AUTHPHONE_URI, "2001"));
        app.getContentResolver().delete(MyContentProvider.AUTHPHONE_URI, "terminalid = ?", new String[]{"2001"});
        try (Cursor all = app.getContentResolver().query(MyContentProvider.AUTHPHONE_URI, null, null, null, null)) {
            assertEquals(0, all.getCount());
        }

        ContentValues chat = new ContentValues();
        chat.put("fromid", "2001");
        chat.put("content", "hi");
        // A chat insert with only fromid and content is accepted and found again by fromid.
        app.getContentResolver().insert(MyContentProvider.CHAT_URI, chat);
        try (Cursor rows = app.getContentResolver().query(MyContentProvider.CHAT_URI, null, "fromid = ?", new String[]{"2001"}, null)) {
            assertEquals(1, rows.getCount());
        }

        ContentValues bad = new ContentValues();
        bad.put("nosuchcolumn", 1);
        // The batch is all or nothing: one valid row plus one with an unknown column returns 0
        // inserted and leaves the valid row out as well.
        assertEquals(0, app.getContentResolver().bulkInsert(MyContentProvider.AUTHPHONE_URI, new ContentValues[]{values, bad}));
        assertEquals(0, rows(MyContentProvider.AUTHPHONE_URI, "2001"));
    }

    @Test
    public void updateIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // A fixed seed makes the 100,000-byte payload the same in every run.
        byte[] apk = new byte[100_000];
        new java.util.Random(7).nextBytes(apk);
        try (MockWebServer web = new MockWebServer()) {
            web.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
            Intent intent = new Intent(app, DownloadAppIntentService.class).putExtra("url", web.url("/kids.apk").toString());
            // onHandleIntent runs synchronously here, so the download is complete before the mock
            // server is closed and the file is read.
            Robolectric.buildIntentService(DownloadAppIntentService.class, intent).create().get().onHandleIntent(intent);
        }
        File file = new File(MyConstants.TEMP_PATH, "kids.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(8899).contentIntent);
        // The installer is started with the package-archive MIME type and a plain file URI
        // pointing at the downloaded file.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(file), installer.getData());
    }

    @Test
    public void callHungUpBeforeItConnectedIsReported() {
        ServerRule.logIn("parent@example.com", "123456");
        // Hanging up terminal 2001 must reach the server, which records it as the string 2001:3.
        MyApplication.getInstance().hangUpTerminal("2001");
        ServerRule.await(() -> server.state.videoStates.contains("2001:3"));
    }
}
