/*
 * Robolectric tests of the watch profile screen against the fake server held by ServerRule. Before
 * each test a parent logs in, WatchInfoActivity_ opens for terminal 2001 of user 1001, and setup
 * waits until the server has counted two queryuserterminalinfo requests. One test checks the
 * loaded values. One drives the nickname dialog through a refusal, a success, a server error and a
 * retry, checking server state and other screens. One walks the picture flow from album pick
 * through cropping to upload. Tests change server.state directly and poll with ServerRule.await,
 * so the activities' asynchronous work is observed rather than stepped.
 */
package com.selravan.kids.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.selravan.kids.R;
import com.selravan.kids.activity.CropImageActivity_;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.ui.watchInfo.WatchInfoActivity_;
import com.selravan.kids.ui.wechatInfo.WechatInfoActivity_;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WatchInfoTest {
    @Rule
    public ServerRule server = new ServerRule();

    private WatchInfoActivity_ profile;

    @Before
    public void open() {
        ServerRule.logIn("parent@example.com", "123456");
        profile = Robolectric.buildActivity(WatchInfoActivity_.class, WatchInfoActivity_.intent(RuntimeEnvironment.getApplication())
                .terminal(new UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
        // Tests start only once both queries have reached the fake server.
        ServerRule.await(() -> server.state.count("queryuserterminalinfo") == 2);
    }

    @Test
    public void theProfileShowsTheServersValues() {
        List<String> texts = ServerRule.texts(profile.getWindow().getDecorView());
        // Each value must equal the whole text of some view, since texts.contains matches exact
        // strings, not substrings.
        for (String shown : new String[]{"Mia", "+86 13900000001", "Girl", "2017-05-04", "120cm", "23kg", "Mum"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    /**
     * Relies on a tap on the nickname row opening a dialog; the name goes into that latest
     * dialog's edit text and its confirm button is tapped.
     */
    private void rename(String name) {
        ServerRule.click(profile.findViewById(R.id.nickName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.app_edit_view_edit_text)).setText(name);
        ServerRule.click(dialog.findViewById(R.id.edit_text_dialog_but));
    }

    @Test
    public void anEditedNameIsSavedAndAnEmptyOneRefused() {
        // A blank name is refused: the hint is toasted and the dialog stays open, so it is
        // dismissed by hand before the next rename opens a new one.
        rename(" ");
        assertEquals(profile.getString(R.string.watch_info_act_nick_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Main is opened before renaming, so its text later shows the change reaching a screen
        // that was already open.
        MainActivity_ main = ServerRule.openMain();
        rename("Mila");
        ServerRule.await(() -> "Mila".equals(server.state.watch("2001").name));
        ServerRule.await(() -> ServerRule.texts(profile.getWindow().getDecorView()).contains("Mila"));
        ServerRule.await(() -> ServerRule.texts(main.getWindow().getDecorView()).contains("Mila"));
        // The chat screen is built from a terminal item fetched afresh from UserDefault, so Mila
        // in its title shows the new name was stored there as well.
        WechatInfoActivity_ chat = Robolectric.buildActivity(WechatInfoActivity_.class, WechatInfoActivity_.intent(main)
                .terminal(new UserDefault("1001").getTerminalItem("2001")).get()).setup().get();
        assertTrue(ServerRule.texts(chat.findViewById(R.id.mTitleView)).contains("Mila"));

        // Bindings are copied, then cleared so the server refuses the rename and the error toast
        // appears, then restored so the retry succeeds.
        List<ServerState.Binding> bindings = new ArrayList<>(server.state.watch("2001").bindings);
        server.state.watch("2001").bindings.clear();
        rename("Nina");
        ServerRule.await(() -> profile.getString(R.string.set_watch_info_error).equals(ShadowToast.getTextOfLatestToast()));
        server.state.watch("2001").bindings.addAll(bindings);
        rename("Nina");
        ServerRule.await(() -> "Nina".equals(server.state.watch("2001").name));
    }

    /** Real PNG encoding (Robolectric's default graphics write raw pixels, too big for the upload). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsCroppedUploadedAndShown() throws Exception {
        // A 400 by 300 picture; the cropper is expected to hand back a bitmap 300 wide.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ServerRule.click(profile.findViewById(R.id.headPortrait));
        ServerRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.select_image_album));
        // The album request must be a pick from external images; its result carries the saved
        // file's URI.
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Picking starts the cropper for a result; it is then run as its own activity with that
        // same intent.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity_.class.getName(), crop.getComponent().getClassName());
        CropImageActivity_ cropper = Robolectric.buildActivity(CropImageActivity_.class, crop).setup().get();
        ServerRule.click(cropper.findViewById(R.id.crop_done));
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals(300, ((Bitmap) cropped.getParcelableExtra("data")).getWidth());
        // The crop intent is passed back as the request, so the profile treats this as the crop
        // result.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropped);
        ServerRule.await(() -> profile.getString(R.string.upload_pic_success).equals(ShadowToast.getTextOfLatestToast()));
        // The local icon file for key 2001-1001 must match the server's stored avatar byte for
        // byte.
        String iconPath = new UserTerminalDefault("2001-1001").getIconPath();
        assertArrayEquals(Files.readAllBytes(new File(iconPath).toPath()), server.state.files.avatar("2001"));
    }
}
