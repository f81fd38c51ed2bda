// The start's launcher: plays the host's part for the app on this machine. It starts the watch
// server stand-in, then boots the app under Robolectric (MyApplication and the launcher activity),
// points the app at the server through server_config, and walks the start as a user would: the
// consent dialog, the log-in screen, the watches. At each step it prints the texts on screen and
// saves a PNG of it under target/screens/.
// Settings (system properties): user, password (log in with them; default: the seed's first
// account), agree=false (refuse the consent).
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.ui.login.LoginActivity_;
import com.selravan.kids.ui.main.MainActivity_;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import server.WatchServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final File SCREENS = new File("target/screens");
    private int step = 0;

    public static void main(String[] args) throws IOException {
        WatchServer server = new WatchServer("127.0.0.1", WatchServer.COMMAND_PORT, WatchServer.FILE_PORT, new File(WatchServer.SEED));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.close();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Writer w = new FileWriter(new File(app.getFilesDir(), "server_config"))) {
            w.write("ip=127.0.0.1\nport=" + WatchServer.COMMAND_PORT + "\n");
        }
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent", consent.getWindow().getDecorView());
        if ("false".equals(System.getProperty("agree"))) {
            consent.findViewById(R.id.private_act_refuse_but).performClick();
            System.out.println("Consent refused: the app closes.");
            return;
        }
        consent.findViewById(R.id.private_act_pass_but).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(System.getProperty("user", "parent@example.com"));
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", "123456"));
        show("log-in", login.getWindow().getDecorView());
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            show("log-in failed", login.getWindow().getDecorView());
            return;
        }
        Activity watches = Robolectric.buildActivity(MainActivity_.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            TextView name = watches.findViewById(R.id.watch_item_head_view_lay_user_name);
            return name != null && name.length() > 0 && watches.findViewById(R.id.watch_item_frag_message_view_title) != null;
        });
        show("watches", watches.getWindow().getDecorView());
    }

    /** Runs the app's main thread until the condition holds (replies arrive from other threads), 15 s at most. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void show(String name, View root) throws IOException {
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, Math.max(root.getMeasuredHeight(), 1));
        System.out.println("---- " + name + " ----");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(root.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d-%s.png", ++step, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file.getPath() + ")");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println((view instanceof EditText ? "[" + shown + "]" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
