package com.selravan.kids.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.juphoon.util.JCCallUtils;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.ui.phonebook.PhoneBookActivity_;
import com.selravan.kids.ui.toolBoxCYP.ToolBoxActivity2_;
import com.selravan.kids.ui.watchInfo.WatchInfoActivity_;
import com.selravan.kids.ui.wechatInfo.WechatInfoActivity_;
import com.selravan.kids.util.addWatch.AddWatchModel;
import com.selravan.kids.util.addWatch.EventHandler;
import com.selravan.kids.view.dialog.CallDialog;
import com.selravan.kids.view.dialog.DetermineDialog;
import com.selravan.kids.view.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall-screen qualifier gives lists room to lay out more rows at once, since find, row and
 * texts only see views that have been created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // ServerRule.logIn asserts LoginUtil.SUCCESS, so every test starts logged in with consent
        // given, and a failed log-in fails the test here.
        ServerRule.logIn("parent@example.com", "123456");
    }

    /**
     * Returns the first view with this id in the activity; where several watch pages reuse ids, it
     * is whichever the hierarchy search reaches first.
     */
    private static View view(MainActivity_ main, int id) {
        return main.findViewById(id);
    }

    /** The notice row that shows this title. */
    private static View noticeRow(View root, String title) {
        // A notice row is a watch_item_frag_parent_layout with the title among its shown texts.
        // The root is checked before its children, so the outermost matching layout wins.
        if (root.getId() == R.id.watch_item_frag_parent_layout && ServerRule.texts(root).contains(title)) {
            return root;
        }
        // Depth-first search in child order, returning the first match found.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = noticeRow(((android.view.ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPagePerWatchWithItsHeadAndNotices() {
        // Queues an isdetached event for watch 2001 before the screen opens; the assertions below
        // expect it as the notice "Mia took the watch off".
        server.state.deviceEvent("2001", "isdetached", new com.google.gson.JsonObject());
        MainActivity_ main = ServerRule.openMain();
        // The two notices are awaited one after the other because replies come from other threads
        // and the list may fill in more than one pass.
        ServerRule.await(() -> ServerRule.texts(main.getWindow().getDecorView()).contains("Low battery"));
        ServerRule.await(() -> ServerRule.texts(main.getWindow().getDecorView()).contains("Mia took the watch off"));
        java.util.List<String> texts = ServerRule.texts(main.getWindow().getDecorView());
        // texts lists strings in depth-first order, so the entry just before a notice's content is
        // its title; the await above ensures indexOf finds the content.
        assertEquals("Watch taken off", texts.get(texts.indexOf("Mia took the watch off") - 1));
        assertTrue(ServerRule.texts(main.getWindow().getDecorView()).contains("The battery of Mia is low"));
        assertTrue(ServerRule.texts(main.getWindow().getDecorView()).contains("3520 steps"));
    }

    @Test
    public void pullingDownRefreshesThePage() {
        MainActivity_ main = ServerRule.openMain();
        // Renames the watch only in the cached info keyed "2001-1001", so seeing "Mimi" afterwards
        // shows that the refresh redrew the page.
        UserTerminalDefault cached = new UserTerminalDefault("2001-1001");
        QueryUserTerminalInfoResult.Data info = cached.getInfo();
        info.name = "Mimi";
        cached.setInfo(info);
        PullToRefreshLayout layout = (PullToRefreshLayout) view(main, R.id.mRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A downward drag at x 100 from y 10 through 300 to 600, with the move 50 ms and the lift
        // 100 ms after the press.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        ServerRule.await(() -> ServerRule.texts(main.getWindow().getDecorView()).contains("Mimi"));
        // Once the new name shows, the layout must also have left its refreshing state.
        assertFalse(layout.isRefreshing());
    }

    /** Grandpa asks to bind Mia's watch; the page shows the request. */
    private MainActivity_ requestFromGrandpa() {
        // User 1002 asks to bind watch C2001. The callbacks do nothing; the outcome is read from
        // server.state.
        new AddWatchModel().addWatchCid("C2001", "1002", "Mia", new EventHandler() {
            public void onSuccessAdmin(String terminalId, String userTerminalId) {
            }

            public void onSuccessOthers() {
            }

            public void onNetworkError() {
            }

            public void onError(int errorCode, String extra) {
            }
        }, "Grandpa:2", "86", "13800000002", 8, 1, 2, "", 0);
        // Waits until the server holds a binding for 2001 and has counted exactly one addterminal
        // request.
        ServerRule.await(() -> !server.state.watch("2001").bindings.isEmpty() && server.state.count("addterminal") == 1);
        MainActivity_ main = ServerRule.openMain();
        // The pending bind request only reaches the page after pull stores it in push.db and runs
        // the main looper.
        ServerRule.pull();
        ServerRule.await(() -> ServerRule.texts(main.getWindow().getDecorView()).contains("Request to bind"));
        return main;
    }

    /**
     * Reads isauth for Grandpa's number from the authphone table. It returns -1 when there is no
     * row yet, so a missing row is not taken for a state.
     */
    private int authphoneState() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MyContentProvider.AUTHPHONE_URI,
                new String[]{"isauth"}, "phone = ?", new String[]{"13800000002"}, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void agreeingToABindRequestBindsTheWatcher() {
        MainActivity_ main = requestFromGrandpa();
        // Tapping the request's row opens a DetermineDialog, fetched below as the latest dialog.
        ServerRule.click(noticeRow(main.getWindow().getDecorView(), "Request to bind"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DetermineDialog);
        ServerRule.click(dialog.findViewById(R.id.dialog_determine_layout_determine_button));
        // The server binding and the local authphone row are updated separately, so each gets its
        // own wait: two bindings, then isauth 1.
        ServerRule.await(() -> server.state.watch("2001").bindings.size() == 2);
        ServerRule.await(() -> authphoneState() == 1);
    }

    @Test
    public void refusingABindRequestLeavesTheWatchUnbound() {
        MainActivity_ main = requestFromGrandpa();
        ServerRule.click(noticeRow(main.getWindow().getDecorView(), "Request to bind"));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_cancel_button));
        // Cancelling records isauth 2 locally, while the server keeps only the one binding it had.
        ServerRule.await(() -> authphoneState() == 2);
        assertEquals(1, server.state.watch("2001").bindings.size());
    }

    /** Mum binds Leo's unowned watch too; she unbinds Mia in the phone book, then deletes Leo in the toolbox. */
    @Test
    public void unboundAndDeletedWatchesLeaveTheMainScreen() {
        // User 1001 binds watch C2002 under the name Leo, with ToolBoxTest's handler that ignores
        // the outcome.
        new AddWatchModel().addWatchCid("C2002", "1001", "Leo", ToolBoxTest.NO_OUTCOME, "Mum:1", "86", "", 0, 0, 0, "", 0);
        ServerRule.await(() -> server.state.watch("2002").bindings.size() == 1);
        // Logs in a second time, after watch 2002 is bound, before opening the screen that must
        // then show two pages.
        ServerRule.logIn("parent@example.com", "123456");
        MainActivity_ main = ServerRule.openMain();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.main_pager);
        // The pager holds one page per watch bound to the user.
        assertEquals(2, pager.getAdapter().getCount());

        // Opens the phone book for watch 2001, using the terminal item from user 1001's cached
        // list.
        PhoneBookActivity_ book = org.robolectric.Robolectric.buildActivity(PhoneBookActivity_.class, PhoneBookActivity_.intent(main)
                .terminal(new com.selravan.kids.config.userdefault.UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
        ServerRule.await(() -> ServerRule.find(book.findViewById(R.id.phone_book_list), "Me") != null);
        // No dialog is confirmed here: deleting the parent's own row unbinds at once, and the main
        // screen's pager drops to one page.
        ServerRule.click(ServerRule.row(book.findViewById(R.id.phone_book_list), "Me").findViewById(R.id.phone_book_item_delete));
        ServerRule.await(() -> pager.getAdapter().getCount() == 1);
        // main_watches stays hidden while any watch remains; at zero it shows main_no_watch.
        assertEquals(View.GONE, view(main, R.id.main_watches).getVisibility());

        ToolBoxActivity2_ box = org.robolectric.Robolectric.buildActivity(ToolBoxActivity2_.class,
                ToolBoxActivity2_.intent(main).terminalid("2002").get()).setup().get();
        ServerRule.await(() -> ServerRule.find(box.getWindow().getDecorView(), "Delete watch") != null);
        // Tapping the "Delete watch" row opens a confirm dialog, and its determine button deletes
        // watch 2002.
        ServerRule.click(ServerRule.row(box.findViewById(R.id.mRecyclerView), "Delete watch"));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_determine_button));
        ServerRule.await(() -> pager.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, view(main, R.id.main_watches).getVisibility());
        assertEquals(main.getString(R.string.main_no_watch), ((android.widget.TextView) view(main, R.id.main_watches)).getText().toString());
    }

    /** A notice pushed while the main screen is shown comes up in the app's dialog. */
    @Test
    public void aNoticePushedInFrontShowsItsTitleAndContent() {
        MainActivity_ main = ServerRule.openMain();
        // Starts the push service directly and hands it a payload with type 218 in both type
        // fields, as the push library would deliver it.
        com.selravan.kids.service.GetuiIntentService service = org.robolectric.Robolectric.buildService(
                com.selravan.kids.service.GetuiIntentService.class).create().get();
        service.onStartCommand(new Intent().putExtra(com.igexin.sdk.GTIntentService.EXTRA_PAYLOAD,
                "{\"pushTtype\":\"218\",\"pType\":\"218\",\"title\":\"School trip\",\"content\":\"Back at five\"}".getBytes()), 0, 1);
        // Waits for a DetermineDialog that is actually showing, not just created.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof DetermineDialog && ShadowDialog.getLatestDialog().isShowing());
        java.util.List<String> texts = ServerRule.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("School trip") && texts.contains("Back at five"));
    }

    @Test
    public void callingDialsTheWatchNumberWithItsArea() {
        // Opens the CallDialog from the page head; its call entry must start an ACTION_DIAL
        // intent.
        MainActivity_ main = ServerRule.openMain();
        ServerRule.click(view(main, R.id.watch_item_head_view_lay_call));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_call_layout));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number carries the "+86" prefix in front of the watch number.
        assertEquals("tel:+8613900000001", dial.getData().toString());
    }

    @Test
    public void videoCallNeedsTheWatchBoughtThenCallsTheWatch() {
        MainActivity_ main = ServerRule.openMain();
        ServerRule.click(view(main, R.id.watch_item_head_view_lay_call));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        Dialog call = ShadowDialog.getLatestDialog();
        ServerRule.click(call.findViewById(R.id.call_dialog_video_call_layout));
        // Before the video service is bought, the tap only shows need_pay_video_call and starts no
        // call.
        assertEquals(main.getString(R.string.need_pay_video_call), ShadowToast.getTextOfLatestToast());
        assertNull(JCCallUtils.getActiveCall());

        // Marks the video service as bought on the server and grants camera and microphone, the
        // two permissions a video call requests here.
        server.state.videoBought = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        call.dismiss();
        ServerRule.click(view(main, R.id.watch_item_head_view_lay_call));
        // Waits on the earlier dialog object, so this passes only if the head button shows that
        // same CallDialog again.
        ServerRule.await(call::isShowing);
        ServerRule.click(call.findViewById(R.id.call_dialog_video_call_layout));
        ServerRule.await(() -> JCCallUtils.getActiveCall() != null);
        // The call goes to the user id "v2001", which is the watch id with a "v" prefix.
        assertEquals("v2001", JCCallUtils.getActiveCall().getUserId());
        // This also passes when no toast was shown; it only rules out video_call_error as the
        // latest one.
        assertNotEquals(main.getString(R.string.video_call_error), ShadowToast.getTextOfLatestToast());
    }

    /** A watch of the second video kind, in another call, refuses: the call ends and the server hears it was hung up. */
    @Test
    public void aRefusedVideoCallIsReportedHungUp() {
        // Sets video_jf to 3 in the cached config of watch 2001. The comment above calls this the
        // second video kind.
        com.selravan.kids.config.userdefault.TerminalDefault cached = new com.selravan.kids.config.userdefault.TerminalDefault("2001");
        com.selravan.kids.network.socket.response.TerminalConfigResult.Data config = cached.getConfig();
        config.video_jf = 3;
        cached.setConfig(config);
        server.state.videoBought = true;
        // Marks watch 2001 as busy on the server, so the video call is refused.
        server.state.watch("2001").busy = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity_ main = ServerRule.openMain();
        ServerRule.click(view(main, R.id.watch_item_head_view_lay_call));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_video_call_layout));
        // The server records "2001:3" in videoStates when it hears that the call was hung up.
        ServerRule.await(() -> server.state.videoStates.contains("2001:3"));
        assertNull(JCCallUtils.getActiveCall());
    }

    @Test
    public void theHeadOpensTheWatchScreens() {
        MainActivity_ main = ServerRule.openMain();
        // buttons and screens are parallel arrays: the i-th head button must start the i-th
        // activity.
        int[] buttons = {R.id.watch_item_head_view_lay_telefon_buch, R.id.watch_item_head_view_lay_toolbox,
                R.id.watch_item_head_view_lay_message_layout, R.id.watch_item_head_view_lay_head_image};
        Class<?>[] screens = {PhoneBookActivity_.class, ToolBoxActivity2_.class, WechatInfoActivity_.class, WatchInfoActivity_.class};
        for (int i = 0; i < buttons.length; i++) {
            ServerRule.click(view(main, buttons[i]));
            // getNextStartedActivity takes one start off the queue, so each pass checks only the
            // start caused by its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
