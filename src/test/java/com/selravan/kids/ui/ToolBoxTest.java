/*
 * Checks the watch tool box screen. It covers which tools the screen lists for a watch, what the
 * confirmable tools do on the server, which tools are refused to a user who is not the watch's
 * admin, and which screen each tool opens. open() logs in and builds the box for watch 2001,
 * waiting until "Delete watch" shows. tool() clicks a list row by its text and confirm() accepts
 * the latest confirmation dialog, so confirm() must follow the tool() call whose dialog it
 * accepts. Server effects are read back from the rule's state: request counts, watch status,
 * bindings and silence periods.
 */
package com.selravan.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.bloodMon.itemAct.BloodMonItemActivity_;
import com.selravan.kids.ui.locationMode.LocationModeActivity_;
import com.selravan.kids.ui.safeArea.SafeAreaActivity_;
import com.selravan.kids.ui.toolBoxCYP.ToolBoxActivity2_;
import com.selravan.kids.ui.watchAlarmClock.WatchAlarmClockActivity_;
import com.selravan.kids.ui.watchClassSilence.WatchClassSilenceActivity_;
import com.selravan.kids.ui.watchTime.WatchTimeActivity_;
import com.selravan.kids.ui.watchVolum.WatchVolumeActivity;
import com.selravan.kids.util.addWatch.AddWatchModel;
import com.selravan.kids.util.addWatch.EventHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ToolBoxTest {
    /**
     * Public, as JUnit requires; tests both change its state before the app acts and read it
     * afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private ToolBoxActivity2_ open(String user, String password) {
        ServerRule.logIn(user, password);
        ToolBoxActivity2_ box = Robolectric.buildActivity(ToolBoxActivity2_.class,
                ToolBoxActivity2_.intent(RuntimeEnvironment.getApplication()).terminalid("2001").get()).setup().get();
        // The box is returned only after "Delete watch" appears, which in the listing checked
        // below is the last tool.
        ServerRule.await(() -> ServerRule.find(box.getWindow().getDecorView(), "Delete watch") != null);
        return box;
    }

    private void tool(ToolBoxActivity2_ box, String name) {
        ServerRule.click(ServerRule.row(box.findViewById(R.id.mRecyclerView), name));
    }

    private void confirm() {
        // Presses the determine button of whichever dialog was shown most recently.
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_determine_button));
    }

    /** Ada's watch (seeded) has no class silence, safe areas or location modes. */
    @Test
    public void theToolsAreTheOnesTheWatchHas() {
        ServerRule.logIn("grandpa@example.com", "654321");
        ToolBoxActivity2_ box = Robolectric.buildActivity(ToolBoxActivity2_.class,
                ToolBoxActivity2_.intent(RuntimeEnvironment.getApplication()).terminalid("2003").get()).setup().get();
        ServerRule.await(() -> ServerRule.find(box.getWindow().getDecorView(), "Delete watch") != null);
        // The list for watch 2003 must match this order exactly, with no extra entries.
        assertEquals(Arrays.asList("Alarms", "Volume", "Blood pressure", "Heart rate", "Blood oxygen", "Find watch", "Reboot",
                "Power off", "Watch time", "Factory reset", "Delete watch"), ServerRule.texts(box.findViewById(R.id.mRecyclerView)));

        // Opening watch 2001 under this same login gives a box that is already finishing.
        ToolBoxActivity2_ notHis = Robolectric.buildActivity(ToolBoxActivity2_.class,
                ToolBoxActivity2_.intent(RuntimeEnvironment.getApplication()).terminalid("2001").get()).setup().get();
        assertTrue(notHis.isFinishing());
    }

    @Test
    public void findingTheWatchMakesItRing() {
        ToolBoxActivity2_ box = open("parent@example.com", "123456");
        // Once confirmed, success is awaited as a toast, and the server must have counted exactly
        // one searchterminal request.
        tool(box, "Find watch");
        confirm();
        ServerRule.await(() -> box.getString(R.string.find_watch_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.count("searchterminal"));
    }

    @Test
    public void adminRebootsPowersOffAndResetsOthersAreRefused() {
        ToolBoxActivity2_ box = open("parent@example.com", "123456");
        // Each tool acts only after confirm(). Reboot is checked by request count, power off by
        // the watch status becoming 2, and factory reset by the box finishing with no bindings
        // left on the watch.
        tool(box, "Reboot");
        confirm();
        ServerRule.await(() -> server.state.count("rebootterminal") == 1);
        tool(box, "Power off");
        confirm();
        ServerRule.await(() -> server.state.watch("2001").status == 2);
        tool(box, "Factory reset");
        confirm();
        ServerRule.await(box::isFinishing);
        assertTrue(server.state.watch("2001").bindings.isEmpty());
    }

    @Test
    public void aWatcherMayNotReboot() {
        // confirmstate is set to 0 before user 1002 binds through AddWatchModel; the await then
        // waits for the server to list the second binding.
        server.state.watch("2001").confirmstate = 0;
        new AddWatchModel().addWatchCid("C2001", "1002", "Mia", NO_OUTCOME, "Grandpa:2", "86", "", 0, 0, 0, "", 0);
        ServerRule.await(() -> server.state.watch("2001").bindings.size() == 2);
        ToolBoxActivity2_ box = open("grandpa@example.com", "654321");
        tool(box, "Reboot");
        // Reboot and factory reset are refused with a toast and never reach the server, as the
        // zero rebootterminal count shows.
        assertEquals(box.getString(R.string.only_admin_can_reboot), ShadowToast.getTextOfLatestToast());
        tool(box, "Factory reset");
        assertEquals(box.getString(R.string.only_admin_can_reset), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.count("rebootterminal"));
        // The user key comes from AppDefault after grandpa's login. A white-list update sent
        // straight to the server with that key must return a nonzero code and leave whiteListKey
        // at 0, so the refusal does not rest on the screen alone.
        com.selravan.kids.config.userdefault.AppDefault grandpa = new com.selravan.kids.config.userdefault.AppDefault();
        com.selravan.kids.network.socket.response.BasicResult refused = com.selravan.kids.component.MyApplication.getInstance().getNetworkClient()
                .socketBlockingRequest(com.selravan.kids.network.socket.response.BasicResult.class,
                        new com.selravan.kids.network.socket.request.UpdateWhiteListKeyParams(grandpa.getUserkey(), "2001", 1));
        assertTrue(refused.code != 0);
        assertEquals(0, server.state.watch("2001").whiteListKey);
    }

    /**
     * Callbacks for addWatchCid that all do nothing; the tests wait on server state instead of on
     * this handler.
     */
    static final EventHandler NO_OUTCOME = new EventHandler() {
        public void onSuccessAdmin(String terminalId, String userTerminalId) {
        }

        public void onSuccessOthers() {
        }

        public void onNetworkError() {
        }

        public void onError(int errorCode, String extra) {
        }
    };

    @Test
    public void deletingAWatchOthersFollowHandsTheAdminRoleOverFirst() {
        server.state.watch("2001").confirmstate = 0;
        new AddWatchModel().addWatchCid("C2001", "1002", "Mia", NO_OUTCOME, "Grandpa:2", "86", "", 0, 0, 0, "", 0);
        ServerRule.await(() -> server.state.watch("2001").bindings.size() == 2);
        ToolBoxActivity2_ box = open("parent@example.com", "123456");
        tool(box, "Delete watch");
        // The first positive button accepts the deletion; because another user follows the watch,
        // a second dialog lists the followers so the new admin can be picked.
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv));
        // The wait requires the list, the row for 13800000002, and that row laid out with a
        // nonzero height, so the tap lands on it.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_view) != null
                && ServerRule.find(ShadowDialog.getLatestDialog().findViewById(R.id.content_view), "13800000002") != null
                && ServerRule.find(ShadowDialog.getLatestDialog().findViewById(R.id.content_view), "13800000002").getHeight() > 0);
        ServerRule.tap(ServerRule.row(ShadowDialog.getLatestDialog().findViewById(R.id.content_view), "13800000002"));
        // Confirming the choice hands over the admin role and then the box finishes; the remaining
        // single binding is user 1002 with isowner 1.
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv));
        ServerRule.await(box::isFinishing);
        assertEquals(1, server.state.watch("2001").bindings.size());
        assertEquals("1002", server.state.watch("2001").bindings.get(0).userid);
        assertEquals(1, server.state.watch("2001").bindings.get(0).isowner);
    }

    @Test
    public void theToolsOpenTheirScreensWithTheWatch() {
        ToolBoxActivity2_ box = open("parent@example.com", "123456");
        // tools and screens are parallel arrays: entry i of screens is the screen expected for
        // entry i of tools.
        String[] tools = {"Class silence", "Alarms", "Volume", "Safe areas", "Location mode", "Heart rate", "Watch time"};
        Class<?>[] screens = {WatchClassSilenceActivity_.class, WatchAlarmClockActivity_.class, WatchVolumeActivity.class,
                SafeAreaActivity_.class, LocationModeActivity_.class, BloodMonItemActivity_.class, WatchTimeActivity_.class};
        for (int i = 0; i < tools.length; i++) {
            tool(box, tools[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the screen its own click started.
            Intent started = shadowOf(box).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Heart rate is opened again to inspect its extras: selectType 1 and the serialized
        // terminal for watch 2001.
        tool(box, "Heart rate");
        Intent heart = shadowOf(box).getNextStartedActivity();
        assertEquals(1, heart.getIntExtra("selectType", 0));
        assertEquals("2001", ((com.selravan.kids.network.socket.response.TerminallistResult.Terminal) heart.getSerializableExtra("terminal")).terminalid);
    }

    @Test
    public void classSilenceListsThePeriodsAndASwitchChangesOne() {
        // The stored periods are reshaped: the second gets week 1, and two copies of the first are
        // added with weeks 65 and 64, giving four periods.
        server.state.watch("2001").silences.get(1).addProperty("week", 1);
        for (int week : new int[]{65, 64}) {
            com.google.gson.JsonObject period = server.state.watch("2001").silences.get(0).deepCopy();
            period.addProperty("week", week);
            server.state.watch("2001").silences.add(period);
        }
        ServerRule.logIn("parent@example.com", "123456");
        WatchClassSilenceActivity_ silence = Robolectric.buildActivity(WatchClassSilenceActivity_.class,
                WatchClassSilenceActivity_.intent(RuntimeEnvironment.getApplication())
                        .terminal(new com.selravan.kids.config.userdefault.UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
        ServerRule.await(() -> ServerRule.find(silence.getWindow().getDecorView(), "14:00-16:30") != null);
        View row = ServerRule.row(silence.findViewById(R.id.list_recycler), "14:00-16:30");
        // The switch on the 14:00-16:30 row must set that period's isopen to 1 on the server.
        ServerRule.click(row.findViewById(R.id.watch_class_silence_layout_switch_button));
        ServerRule.await(() -> server.state.watch("2001").silences.get(1).get("isopen").getAsInt() == 1);
        // Per the expected texts, week 1 reads Sun, 64 reads Sat and their sum 65 reads Weekend,
        // with the count header last.
        assertEquals(Arrays.asList("08:00-11:30", "Workdays", "14:00-16:30", "Sun", "08:00-11:30", "Weekend",
                "08:00-11:30", "Sat", "Class silence (4)"), ServerRule.texts(silence.findViewById(R.id.list_recycler)));
    }
}
