/*
 * Base for the simple watch screens: show sets the title bar text from a string resource and fills
 * the single text view with the watch's name, optionally followed by one more line. Subclasses
 * call it once their views are bound.
 */
package com.selravan.kids.ui;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selravan.kids.R;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.NavigationTitleView;

/**
 * The plainest host of a watch's screen that this build does not hold: its title and the watch.
 */
public class PlainHostActivity extends AppCompatActivity {

    /**
     * The name is read from the watch's stored info under its userterminalid, falling back to
     * terminalid when nothing is stored; with a null terminal the name stays empty, so the text is
     * just the extra line, or nothing.
     */
    protected void show(int title, TerminallistResult.Terminal terminal, String text) {
        ((NavigationTitleView) findViewById(R.id.plain_title)).setCenterText(getString(title));
        String name = "";
        if (terminal != null) {
            QueryUserTerminalInfoResult.Data info = new UserTerminalDefault(terminal.userterminalid).getInfo();
            name = info == null ? terminal.terminalid : info.name;
        }
        ((TextView) findViewById(R.id.plain_text)).setText(text == null ? name : name + "\n" + text);
    }
}
