package com.selravan.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonObject;
import com.selravan.kids.R;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.addWatchSafeArea.AddWatchSafeAreaActivity;
import com.selravan.kids.ui.addWatchSafeArea.AddWatchSafeAreaActivity_;
import com.selravan.kids.ui.safeArea.SafeAreaActivity_;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SafeAreaTest {
    /**
     * Public, as JUnit requires; its state field is read by fence() and by the edit test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The list screen built before every test; editor() and save() use its shadow for the started
     * and returned activities.
     */
    private SafeAreaActivity_ list;

    @Before
    public void open() {
        ServerRule.logIn("parent@example.com", "123456");
        // The terminal item for watch 2001 comes from the stored defaults of user 1001 and is
        // passed as the screen's intent extra.
        list = Robolectric.buildActivity(SafeAreaActivity_.class, SafeAreaActivity_.intent(RuntimeEnvironment.getApplication())
                .terminal(new UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
        // Loading is awaited by looking for the "Home" text anywhere in the window.
        ServerRule.await(() -> ServerRule.find(list.getWindow().getDecorView(), "Home") != null);
    }

    /** The editor as the list starts it (a new fence, or a tapped one). */
    private AddWatchSafeAreaActivity_ editor() {
        // getNextStartedActivityForResult removes the intent from the shadow's queue, which save()
        // relies on when it peeks that queue.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddWatchSafeAreaActivity_ editor = Robolectric.buildActivity(AddWatchSafeAreaActivity_.class, intent).setup().get();
        // The editor is returned only once its map's camera zoom is 15, which the tests take as
        // the map being ready.
        ServerRule.await(() -> map(editor).getCameraPosition().zoom == 15f);
        return editor;
    }

    private static GoogleMap map(AddWatchSafeAreaActivity_ editor) {
        // A one-slot array, because the lambda can only assign into a captured effectively final
        // variable; map[0] stays null if the callback has not run by the return.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) editor.getFragmentManager().findFragmentById(R.id.add_safe_area_act_map_view)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private void name(AddWatchSafeAreaActivity_ editor, String name) {
        // Clicking editNameIcon opens the name dialog, taken as the latest dialog; its text is set
        // and its button pressed.
        ServerRule.click(editor.findViewById(R.id.editNameIcon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.app_edit_view_edit_text)).setText(name);
        ServerRule.click(dialog.findViewById(R.id.edit_text_dialog_but));
    }

    /** Saves, hands the result back to the list as Android would, and waits for the reloaded list. */
    private void save(AddWatchSafeAreaActivity_ editor, String name) {
        ServerRule.click(editor.findViewById(R.id.add_safe_area_act_but));
        ServerRule.await(editor::isFinishing);
        // The editor must report RESULT_SAVED before the list is told anything.
        assertEquals(AddWatchSafeAreaActivity.RESULT_SAVED, shadowOf(editor).getResultCode());
        // Because editor() already took the started intent, the peek normally returns null, and a
        // fresh intent naming the editor class is passed so the shadow can match it to the pending
        // request.
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult() == null
                ? new Intent(list, AddWatchSafeAreaActivity_.class) : null, AddWatchSafeAreaActivity.RESULT_SAVED, null);
        // The reloaded list is recognised by the saved name appearing in the window.
        ServerRule.await(() -> ServerRule.find(list.getWindow().getDecorView(), name) != null);
    }

    private JsonObject fence(String name) {
        // Searches the server-side fences of watch 2001 by fencingname and returns the first
        // match.
        for (JsonObject fence : server.state.watch("2001").fences) {
            if (fence.get("fencingname").getAsString().equals(name)) {
                return fence;
            }
        }
        throw new AssertionError("no fence " + name);
    }

    @Test
    public void theListShowsTheWatchesFences() {
        // The header entry counts the fences: one fence gives "Safe areas (1)".
        assertTrue(ServerRule.texts(list.findViewById(R.id.list_recycler)).contains("Home"));
        assertTrue(ServerRule.texts(list.findViewById(R.id.list_recycler)).contains("Safe areas (1)"));
    }

    @Test
    public void aNewCircleIsCentredOnTheWatchAndSizedByTheBar() {
        ServerRule.click(list.findViewById(R.id.list_add));
        AddWatchSafeAreaActivity_ editor = editor();
        // After areaIcon is clicked, the saved fence has fencingtype 1, checked at the end.
        ServerRule.click(editor.findViewById(R.id.areaIcon));
        ((SeekBar) editor.findViewById(R.id.mSeekBar)).setProgress(30);
        name(editor, "School");
        save(editor, "School");
        // fencingdesc is comma-separated: two centre values, then a size.
        String[] desc = fence("School").get("fencingdesc").getAsString().split(",");
        // The centre values must lie within 20 of the expected values.
        assertEquals(22543096, Integer.parseInt(desc[0]), 20);
        assertEquals(114057865, Integer.parseInt(desc[1]), 20);
        // The size is 15 per bar step on top of 500, halved: (15 × 30 + 500) / 2 = 950 / 2 = 475.
        assertEquals((15 * 30 + 500) / 2, Integer.parseInt(desc[2]));
        assertEquals(1, fence("School").get("fencingtype").getAsInt());
    }

    @Test
    public void editingKeepsTheSizeAndCanTurnItIntoARectangle() {
        // Tapping the row's parent layout opens the editor on the existing fence.
        ServerRule.click(ServerRule.row(list.findViewById(R.id.list_recycler), "Home").findViewById(R.id.watch_safe_area_layout_parent_layout));
        AddWatchSafeAreaActivity_ editor = editor();
        // The stored size 500 maps back to a bar position by inverting the new-circle rule: (500 ×
        // 2 − 500) / 15 = 500 / 15 = 33 with integer division.
        assertEquals((500 * 2 - 500) / 15, ((SeekBar) editor.findViewById(R.id.mSeekBar)).getProgress());
        save(editor, "Home");
        String[] desc = fence("Home").get("fencingdesc").getAsString().split(",");
        assertEquals(22543096, Integer.parseInt(desc[0]), 2);
        assertEquals(114057865, Integer.parseInt(desc[1]), 2);
        // Saving unchanged may round: bar 33 gives (15 × 33 + 500) / 2 = 995 / 2 = 497, inside the
        // 15 / 2 = 7 tolerance around 500.
        assertEquals(500, Integer.parseInt(desc[2]), 15 / 2);
        // fencingcode is expected to remain 2 after the save.
        assertEquals(2, fence("Home").get("fencingcode").getAsInt());

        ServerRule.click(ServerRule.row(list.findViewById(R.id.list_recycler), "Home").findViewById(R.id.watch_safe_area_layout_parent_layout));
        editor = editor();
        // Clicking areaIcon on the existing fence switches its shape: the saved fence becomes
        // fencingtype 2, with four ';'-separated entries in fencingdesc.
        ServerRule.click(editor.findViewById(R.id.areaIcon));
        save(editor, "Home");
        assertEquals(2, fence("Home").get("fencingtype").getAsInt());
        assertEquals(4, fence("Home").get("fencingdesc").getAsString().split(";").length);
        // Both saves changed the fence in place, so the watch still has exactly one.
        assertEquals(1, server.state.watch("2001").fences.size());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ServerRule.click(list.findViewById(R.id.list_add));
        AddWatchSafeAreaActivity_ editor = editor();
        // An empty name is refused with a toast, and the dialog stays open for another try.
        name(editor, "");
        assertEquals(editor.getString(R.string.add_safe_area_act_name_null), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
