/*
 * Robolectric tests of app start-up and sign-in: what the application sets up at launch, the
 * consent dialog that blocks the main screen, manual log-in with its two failure messages, and
 * automatic log-in from stored credentials through InitContextIntentService. Activities are built
 * with Robolectric controllers, and their clicks, toasts and started intents are inspected through
 * shadows while ServerRule simulates the server. Results that arrive later are waited for through
 * conditions such as headName. Tests that need the main screen to load set the privacy-policy flag
 * first, because until it is set the main screen shows the consent dialog.
 */
package com.selravan.kids.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.ResultReceiver;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleySdk;
import com.brinobex.product.config.PlogConfig;
import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.login.LoginActivity_;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.view.dialog.PrivateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartSetsPathsAvatarsAndServerTarget() {
        // Robolectric builds the application class declared in the manifest, so its start-up code
        // has run before the directories and avatar files below are checked.
        assertTrue(app instanceof MyApplication);
        assertTrue(new File(MyConstants.CHAT_PATH).isDirectory());
        assertTrue(new File(MyConstants.ICON_PATH).isDirectory());
        assertTrue(new File(AppDefault.getGirlIconPath(app)).length() > 0);
        assertTrue(new File(AppDefault.getrabbitIconPath(app)).length() > 0);
        // The socket client's host and port are already set by start-up, before any request is
        // made.
        assertEquals("203.0.113.1", VolleySdk.getInstance().getIp());
        assertEquals(11645, VolleySdk.getInstance().getPort());
        assertEquals("dowear_log", PlogConfig.getTag1());
        // The first commit's notifications and installer hand-over are written for this target.
        assertEquals(23, app.getApplicationInfo().targetSdkVersion);
    }

    @Test
    public void consentIsAskedUntilAgreedThenTheLogInOpens() {
        // With consent not yet given, the first main screen shows PrivateDialog at once.
        MainActivity_ first = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateDialog);
        // Refusing closes the main screen and leaves the consent flag false.
        dialog.findViewById(R.id.private_act_refuse_but).performClick();
        assertTrue(first.isFinishing());
        assertFalse(new AppDefault().isPrivacyPolicy());

        // Because consent was refused, a second launch shows the dialog again; agreeing stores the
        // flag and moves on to the log-in screen.
        MainActivity_ second = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.private_act_pass_but).performClick();
        assertTrue(new AppDefault().isPrivacyPolicy());
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    /** The name on the shown watch page's head, or null before it is there. */
    static String headName(android.app.Activity main) {
        TextView name = main.findViewById(R.id.watch_item_head_view_lay_user_name);
        // Returning null instead of throwing lets await conditions call this repeatedly while the
        // page is still loading.
        return name == null ? null : name.getText().toString();
    }

    private LoginActivity_ logIn(String user, String password) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The click only starts the request; callers wait for its outcome themselves.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void logInSavesTheWatchesAndOpensTheMainScreen() {
        LoginActivity_ login = logIn("parent@example.com", "123456");
        // Log-in completes asynchronously, so the test waits for the log-in screen to finish
        // before reading the intent it started.
        ServerRule.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        AppDefault appDefault = new AppDefault();
        assertEquals("1001", appDefault.getUserid());
        // The watch list returned at log-in is saved under the user id, and each terminal's config
        // under the terminal id.
        assertEquals("2001", new UserDefault("1001").getTerminals().get(0).terminalid);
        assertNotNull(new com.selravan.kids.config.userdefault.TerminalDefault("2001").getConfig().imei);

        // Setting consent first keeps the dialog from blocking the main screen built from the
        // log-in intent.
        appDefault.setPrivacyPolicy(true);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        // The head name appears only after the main screen has loaded the saved watch, hence the
        // wait.
        ServerRule.await(() -> "Mia".equals(headName(main)));
    }

    @Test
    public void wrongPasswordAndNoConnectionAreToldApart() {
        LoginActivity_ wrong = logIn("parent@example.com", "nope");
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the log-in screen open.
        assertFalse(wrong.isFinishing());

        server.stop();
        // Clearing the earlier toast makes the next await wait for a new one instead of passing at
        // once.
        ShadowToast.reset();
        logIn("parent@example.com", "123456");
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.app_no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLogInWithStoredCredentialsShowsTheWatches() {
        // loginAs stores credentials without going through the log-in screen, so the main screen
        // has to sign in on its own.
        AppDefault appDefault = ServerRule.loginAs("grandpa@example.com", "654321");
        appDefault.setPrivacyPolicy(true);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        // The service started by the main screen is captured and run by hand, since Robolectric
        // does not run it by itself.
        Intent started = ServerRule.nextStartedService(InitContextIntentService.class);
        InitContextIntentService service = Robolectric.buildIntentService(InitContextIntentService.class, started).create().get();
        service.onHandleIntent(started);
        ServerRule.await(() -> "Ada".equals(headName(controller.get())));
        assertEquals("1002", new AppDefault().getUserid());

        // With a wrong stored password, the automatic log-in is expected to close the main screen
        // and open the log-in screen.
        ServerRule.loginAs("grandpa@example.com", "wrong");
        MainActivity_ again = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Intent retry = ServerRule.nextStartedService(InitContextIntentService.class);
        Robolectric.buildIntentService(InitContextIntentService.class, retry).create().get().onHandleIntent(retry);
        ServerRule.await(again::isFinishing);
        assertEquals(LoginActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        server.stop();
        int[] code = new int[1];
        // A ResultReceiver with a null handler calls onReceiveResult directly from send, so code
        // is set by the time onHandleIntent returns; the array lets the anonymous class write it.
        Intent offline = new Intent(app, InitContextIntentService.class).putExtra(InitContextIntentService.RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
            }
        });
        Robolectric.buildIntentService(InitContextIntentService.class, offline).create().get().onHandleIntent(offline);
        // With the server stopped, the service must report NETWORK_ERROR through the receiver.
        assertEquals(InitContextIntentService.NETWORK_ERROR, code[0]);
    }
}
