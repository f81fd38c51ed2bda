/*
 * Tests the phone book screen against the ServerRule server, and checks PhoneBookModel's delete
 * rules on their own. Before each test, a Contacts provider is registered under the contacts
 * authority so that one white-list number shows a contact name, and READ_CONTACTS is granted. Most
 * tests may first add Grandpa as a second watcher, then log in as one of two accounts and open
 * PhoneBookActivity_ for watch 2001. They act on the list rows or switches, then wait until
 * server.state, the cached config or the screen matches.
 */
package com.selravan.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.phonebook.PhoneBookActivity_;
import com.selravan.kids.ui.phonebook.PhoneBookModel;
import com.selravan.kids.util.addWatch.AddWatchModel;
import com.selravan.kids.util.addWatch.EventHandler;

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

import java.util.Arrays;
import java.util.Collections;

/**
 * The tall screen lets the list create all its rows, so that texts and row can see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhoneBookTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The phone's contacts: one person, "Ms Lee", with the white-list number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection. A number other than 13700000010 gets an
            // empty cursor and shows without a name.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("13700000010".equals(uri.getLastPathSegment())) {
                // The one value fills a single column. MatrixCursor rejects a row whose length
                // differs from the column count, so this needs a one-column projection.
                cursor.addRow(new Object[]{"Ms Lee"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes answer null or zero; only query matters to these tests.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registering under ContactsContract.AUTHORITY routes the app's contact lookups to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * A no-op handler; tests check the outcome of a binding on server.state.
     */
    private static final EventHandler IGNORE = new EventHandler() {
        public void onSuccessAdmin(String terminalId, String userTerminalId) {
        }

        public void onSuccessOthers() {
        }

        public void onNetworkError() {
        }

        public void onError(int errorCode, String extra) {
        }
    };

    /** Grandpa follows Mia's watch (the watch takes new watchers without asking). */
    private void grandpaFollows() {
        // With confirmstate 0, Grandpa's request binds at once, so the wait below sees two
        // bindings without anyone approving.
        server.state.watch("2001").confirmstate = 0;
        new AddWatchModel().addWatchCid("C2001", "1002", "Mia", IGNORE, "Grandpa:2", "86", "", 0, 0, 0, "", 0);
        ServerRule.await(() -> server.state.watch("2001").bindings.size() == 2);
    }

    private PhoneBookActivity_ open(String user, String password) {
        ServerRule.logIn(user, password);
        // Parent accounts map to user id 1001 and others to 1002, and the terminal item for 2001
        // comes from that user's cached list.
        TerminallistResult.Terminal terminal = new UserDefault(user.startsWith("parent") ? "1001" : "1002").getTerminalItem("2001");
        PhoneBookActivity_ book = Robolectric.buildActivity(PhoneBookActivity_.class,
                PhoneBookActivity_.intent(RuntimeEnvironment.getApplication()).terminal(terminal).get()).setup().get();
        // The "Friends" header is awaited as the sign that the list has loaded.
        ServerRule.await(() -> ServerRule.texts(book.getWindow().getDecorView()).contains("Friends"));
        return book;
    }

    @Test
    public void familyListGroupsAdminWhiteListAndFriendsWithContactNames() {
        grandpaFollows();
        PhoneBookActivity_ book = open("parent@example.com", "123456");
        // Each group header is followed by its rows as name, number and "Delete"; the admin's own
        // row shows "Me".
        assertEquals(Arrays.asList("Admin", "Me", "13800000001", "Delete", "Backup admins", "Mia · Grandpa", "13800000002", "Delete",
                        "White list", "Ms Lee", "13700000010", "Delete", "Friends", "Mia · Tom", "13900000099", "Delete"),
                ServerRule.texts(book.findViewById(R.id.phone_book_list)));
    }

    @Test
    public void switchesChangeTheWatchOnTheServerAndInTheCache() {
        PhoneBookActivity_ book = open("parent@example.com", "123456");
        // Each switch is checked twice: on the server first, then in the TerminalDefault cache,
        // which updates separately.
        ServerRule.click(book.findViewById(R.id.phone_book_confirm_switch));
        ServerRule.await(() -> server.state.watch("2001").confirmstate == 0);
        ServerRule.await(() -> new TerminalDefault("2001").getConfig().confirmstate == 0);
        ServerRule.click(book.findViewById(R.id.phone_book_white_switch));
        ServerRule.await(() -> server.state.watch("2001").whiteListKey == 1);
        ServerRule.await(() -> new TerminalDefault("2001").getConfig().whiteListKey == 1);
    }

    @Test
    public void adminHandsTheRoleToABackupAdmin() {
        grandpaFollows();
        PhoneBookActivity_ book = open("parent@example.com", "123456");
        // The switches show only to the admin; after the hand-over they are hidden from this user.
        assertEquals(View.VISIBLE, book.findViewById(R.id.phone_book_switches).getVisibility());
        ServerRule.click(ServerRule.row(book.findViewById(R.id.phone_book_list), "Mia · Grandpa"));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_determine_button));
        // After confirming the dialog, the second binding (Grandpa) becomes owner and the first
        // loses ownership.
        ServerRule.await(() -> server.state.watch("2001").bindings.get(1).isowner == 1);
        assertEquals(0, server.state.watch("2001").bindings.get(0).isowner);
        ServerRule.await(() -> book.findViewById(R.id.phone_book_switches).getVisibility() == View.GONE);
    }

    private void deleteRow(PhoneBookActivity_ book, String text) {
        // Waits for the row, taps its delete button, then confirms the DetermineDialog that the
        // tap opens.
        ServerRule.await(() -> ServerRule.find(book.findViewById(R.id.phone_book_list), text) != null);
        View row = ServerRule.row(book.findViewById(R.id.phone_book_list), text);
        ServerRule.click(row.findViewById(R.id.phone_book_item_delete));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_layout_determine_button));
    }

    @Test
    public void adminRemovesWhiteListNumbersFriendsAndWatchers() {
        grandpaFollows();
        PhoneBookActivity_ book = open("parent@example.com", "123456");
        // Each removal (white-list entry, friend, then watcher) is checked on the server before
        // the next one.
        deleteRow(book, "Ms Lee");
        ServerRule.await(() -> server.state.watch("2001").whitelist.isEmpty());
        ServerRule.await(() -> !ServerRule.texts(book.findViewById(R.id.phone_book_list)).contains("Ms Lee"));
        deleteRow(book, "Mia · Tom");
        ServerRule.await(() -> server.state.watch("2001").friends.isEmpty());
        deleteRow(book, "Mia · Grandpa");
        ServerRule.await(() -> server.state.watch("2001").bindings.size() == 1);
    }

    @Test
    public void unbindingHandsOverFirstWhenOthersFollowAndClosesTheScreen() {
        grandpaFollows();
        PhoneBookActivity_ book = open("parent@example.com", "123456");
        // With two watchers, the admin deleting "Me" opens a dialog listing the others to hand the
        // admin role to.
        ServerRule.click(ServerRule.row(book.findViewById(R.id.phone_book_list), "Me").findViewById(R.id.phone_book_item_delete));
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        // tap aims at the row's laid-out centre, so it waits for a non-zero height; an unlaid row
        // would send the touch to 0,0.
        ServerRule.await(() -> ServerRule.find(list, "13800000002") != null && ServerRule.find(list, "13800000002").getHeight() > 0);
        ServerRule.tap(ServerRule.row(list, "13800000002"));
        ServerRule.await(book::isFinishing);
        // Only Grandpa (1002) remains bound, and he is now the owner.
        assertEquals(1, server.state.watch("2001").bindings.size());
        assertEquals("1002", server.state.watch("2001").bindings.get(0).userid);
        assertEquals(1, server.state.watch("2001").bindings.get(0).isowner);
    }

    @Test
    public void onlyTheAdminDeletesOthers() {
        grandpaFollows();
        // Grandpa is not the admin, so deleting Ms Lee only shows only_admin_can_delete and the
        // white list stays.
        PhoneBookActivity_ book = open("grandpa@example.com", "654321");
        ServerRule.click(ServerRule.row(book.findViewById(R.id.phone_book_list), "Ms Lee").findViewById(R.id.phone_book_item_delete));
        assertEquals(book.getString(R.string.only_admin_can_delete), ShadowToast.getTextOfLatestToast());
        assertFalse(server.state.watch("2001").whitelist.isEmpty());
        // Deleting his own row unbinds him without a dialog and closes the screen.
        ServerRule.click(ServerRule.row(book.findViewById(R.id.phone_book_list), "Me").findViewById(R.id.phone_book_item_delete));
        ServerRule.await(book::isFinishing);
        assertEquals(1, server.state.watch("2001").bindings.size());
    }

    @Test
    public void deleteRules() {
        PhoneBookModel model = new PhoneBookModel();
        // watcher keeps isowner at its default, so it counts as not the admin.
        TerminallistResult.Terminal admin = new TerminallistResult.Terminal();
        admin.isowner = 1;
        TerminallistResult.Terminal watcher = new TerminallistResult.Terminal();
        FamilyMember self = new FamilyMember();
        self.isSelf = true;
        FamilyMember other = new FamilyMember();
        other.category = 3;
        FamilyMember creator = new FamilyMember();
        creator.category = 1;
        model.setWatcherList(Collections.singletonList(new QueryWatcherListResult.Data()));
        // canDelete cases: self with a single watcher is UNBIND, and self as admin with two is
        // HAND_OVER_THEN_UNBIND. Category 3 may be kicked by the admin, category 1 may not, and a
        // non-admin may delete only itself.
        assertEquals(PhoneBookModel.UNBIND, model.canDelete(admin, self));
        model.setWatcherList(Arrays.asList(new QueryWatcherListResult.Data(), new QueryWatcherListResult.Data()));
        assertEquals(PhoneBookModel.HAND_OVER_THEN_UNBIND, model.canDelete(admin, self));
        assertEquals(PhoneBookModel.UNBIND, model.canDelete(watcher, self));
        assertEquals(PhoneBookModel.KICK, model.canDelete(admin, other));
        assertEquals(PhoneBookModel.NOT_ALLOWED, model.canDelete(admin, creator));
        assertEquals(PhoneBookModel.NOT_ALLOWED, model.canDelete(watcher, other));
    }
}
