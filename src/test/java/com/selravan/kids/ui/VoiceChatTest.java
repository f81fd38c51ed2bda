package com.selravan.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.selravan.kids.R;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.component.MyContentProvider;
import com.selravan.kids.component.MySqlitOpenHelper;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.wechatInfo.WechatInfoActivity_;
import com.selravan.kids.view.SpeechButtom;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VoiceChatTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Fixed payload written into the recorder's output and sent by the server, so uploads and
     * downloads can be compared byte for byte.
     */
    private static final byte[] VOICE = "#!AMR voice".getBytes();

    @Before
    public void logIn() {
        ServerRule.logIn("parent@example.com", "123456");
    }

    private WechatInfoActivity_ open() {
        // The terminal item for watch 2001 comes from user 1001's stored defaults.
        return Robolectric.buildActivity(WechatInfoActivity_.class, WechatInfoActivity_.intent(RuntimeEnvironment.getApplication())
                .terminal(new UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
    }

    /** Chat rows of push.db, as "fromid:status:isread". */
    private static String rows() {
        StringBuilder rows = new StringBuilder();
        // Reads the table directly rather than through the screen, ordered by _id so rows appear
        // in insertion order; an empty table gives the empty string.
        try (Cursor c = MySqlitOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select fromid, status, isread from chat order by _id", null)) {
            while (c.moveToNext()) {
                // A space goes before every row but the first, so two rows look like "2001:2:1
                // 1001@@:2:1".
                rows.append(rows.length() == 0 ? "" : " ").append(c.getString(0)).append(':').append(c.getInt(1)).append(':').append(c.getInt(2));
            }
        }
        return rows.toString();
    }

    /** A stored chat message, as the push pull and the recorder store them. */
    private static void store(String from, String to, String content, int status, int isread) {
        ContentValues values = new ContentValues();
        values.put("fromid", from);
        values.put("toid", to);
        // Fixed values for the other columns; duration 4 is what the history test later finds
        // shown as 4".
        values.put("time", "2026-12-17 10:00");
        values.put("content", content);
        values.put("status", status);
        values.put("isread", isread);
        values.put("duration", 4);
        values.put("type", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyContentProvider.CHAT_URI, values);
    }

    @Test
    public void theHistoryComesFromPushDb() {
        store("2001", "1001", "/none", 2, 1);
        // A fromid ending in "@@" is the form the recorder test expects for a message user 1001
        // sent.
        store("1001@@", "2001", "/none", 2, 1);
        WechatInfoActivity_ chat = open();
        // The history counts as loaded once the duration label 4" appears.
        ServerRule.await(() -> ServerRule.texts(chat.findViewById(R.id.chatList)).contains("4\""));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.chatList)).getAdapter().getItemCount());
        assertEquals(View.GONE, chat.findViewById(R.id.noChatHistory).getVisibility());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only one class's own fields, so the search climbs the superclasses
        // until it finds the name or runs past Object.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static MotionEvent touch(View view, int action, long down) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The event is created at the view's centre in screen coordinates, then moved to its
        // centre in the view's own coordinates, which dispatchTouchEvent on the view reads; down
        // is passed so an up event shares the press's down time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        event.setLocation(view.getWidth() / 2f, view.getHeight() / 2f);
        return event;
    }

    @Test
    public void aRecordedMessageIsStoredSentAndMarkedSent() throws Exception {
        WechatInfoActivity_ chat = open();
        // Opening the screen requests RECORD_AUDIO and nothing else; the grant is applied to the
        // application afterwards.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(chat).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechButtom button = chat.findViewById(R.id.mSpeechButtom);
        // Waits for layout so the touch centre falls inside a sized button.
        ServerRule.await(() -> button.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        // ACTION_DOWN starts recording; the private mediaRecorder field gives the recorder whose
        // output path the shadow reports.
        button.dispatchTouchEvent(touch(button, MotionEvent.ACTION_DOWN, down));
        java.lang.reflect.Field field = SpeechButtom.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        String output = shadowOf((MediaRecorder) field.get(button)).getOutputPath();
        // The payload is written to that path so the upload carries known bytes.
        Files.write(new File(output).toPath(), VOICE);
        // The press is held for 2.1 s of real time before ACTION_UP.
        Thread.sleep(2100);
        button.dispatchTouchEvent(touch(button, MotionEvent.ACTION_UP, down));
        // The only stored row must come from "1001@@" with status 2 and isread 1; the server must
        // then hold one upload for watch 2001 with exactly the payload.
        ServerRule.await(() -> "1001@@:2:1".equals(rows()));
        assertEquals(1, server.state.files.toWatches.size());
        assertEquals("2001", server.state.files.toWatches.get(0).terminalid);
        assertTrue(Arrays.equals(VOICE, server.state.files.toWatches.get(0).data));
    }

    @Test
    public void aMessageFromTheWatchIsFetchedSavedAndMarkedReadWhenPlayed() {
        // The server queues a voice from watch 2001, and two pulls are made before the screen
        // opens.
        server.state.files.watchSends("2001", VOICE, false);
        ServerRule.pull();
        ServerRule.pull();
        WechatInfoActivity_ chat = open();
        // The fetched message is stored with status 2 and unread, its content a local path under
        // CHAT_PATH.
        ServerRule.await(() -> "2001:2:0".equals(rows()));
        try (Cursor c = MySqlitOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select content from chat", null)) {
            c.moveToFirst();
            assertTrue(c.getString(0).startsWith(MyConstants.CHAT_PATH));
        }
        // The server's outgoing queue is empty and exactly one querychatmsg request was counted.
        ServerRule.await(() -> server.state.files.toWatches.isEmpty() && server.state.count("querychatmsg") == 1);
        View bubble = chat.findViewById(R.id.chat_item_bubble);
        // Playing the bubble marks the row read at once, checked without waiting.
        ServerRule.click(bubble);
        assertEquals("2001:2:1", rows());
    }

    /** Two voices of the watch's second kind: only the one playing shows so, and the focus goes back at its end. */
    @Test
    public void onlyThePlayingMessageShowsPlayingAndItsEndGivesTheAudioFocusBack() throws Exception {
        // Every media source reports a 1000 ms duration, so playback ends within the two seconds
        // idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File first = File.createTempFile("first", ".amr"), second = File.createTempFile("second", ".amr");
        store("2001", "1001", first.getPath(), 2, 1);
        store("2001", "1001", second.getPath(), 2, 1);
        // All stored rows are switched to type 2.
        MySqlitOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("update chat set type = 2");
        WechatInfoActivity_ chat = open();
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.chatList);
        ServerRule.await(() -> list.getChildCount() == 2);
        // The message objects behind the list are read from the delegate's private chatMsgList to
        // check isPlay.
        List<?> messages = (List<?>) field(field(chat, "viewDelegate"), "chatMsgList");
        ServerRule.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_item_bubble));
        // Starting the second message stops the first, so only the second is marked playing.
        ServerRule.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_item_bubble));
        assertFalse(((ChatMsg) messages.get(0)).isPlay);
        assertTrue(((ChatMsg) messages.get(1)).isPlay);
        // Advancing the main looper 2 s passes the 1000 ms end, which clears isPlay and abandons
        // the audio focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(((ChatMsg) messages.get(1)).isPlay);
        assertNotNull(shadowOf(chat.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void oneMessageIsDeletedByALongPressAndTheMenuClearsTheChatOnly() throws Exception {
        store("2001", "1001", "/none", 2, 1);
        store("1001@@", "2001", "/none", 2, 1);
        // A row in the ISLOWBAT table for the same user and watch, used to show that clearing the
        // chat leaves that table alone.
        ContentValues notice = new ContentValues();
        notice.put("userid", "1001");
        notice.put("terminalid", "2001");
        notice.put("isread", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyContentProvider.ISLOWBAT_URI, notice);
        WechatInfoActivity_ chat = open();
        ServerRule.await(() -> chat.findViewById(R.id.chat_item_bubble) != null);
        // A long press asks to delete that message; the dialog texts are checked in order, and
        // confirming leaves one of the two rows.
        chat.findViewById(R.id.chat_item_bubble).performLongClick();
        assertEquals(Arrays.asList("Delete message", "Delete this message?", "Cancel", "Delete"),
                ServerRule.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_determine_button));
        assertEquals(1, rows().split(" ").length);

        ServerRule.click(chat.findViewById(R.id.navigation_title_right_icon));
        // The popup is read from the delegate's window field; its content view is itself the
        // "Clear chat" text.
        PopupWindow popup = (PopupWindow) field(field(chat, "viewDelegate"), "window");
        assertNotNull(popup);
        assertEquals("Clear chat", ((android.widget.TextView) popup.getContentView()).getText().toString());
        ServerRule.click(popup.getContentView().findViewById(R.id.clean_chat_popup_layout_clean_text));
        // Clearing empties the chat table, while the ISLOWBAT row is still there.
        assertEquals("", rows());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MyContentProvider.ISLOWBAT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
