/*
 * Location mode screen for one watch, showing its title and the watch's name through the shared
 * host.
 */
package com.selravan.kids.ui.locationMode;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.PlainHostActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * How the watch locates itself.
 */
@EActivity(R.layout.activity_plain_host)
public class LocationModeActivity extends PlainHostActivity {
    /**
     * The extra is keyed by this field's name, mTerminal, so callers must pass it under that key
     * rather than terminal.
     */
    @Extra
    TerminallistResult.Terminal mTerminal;

    @AfterViews
    void afterViews() {
        show(R.string.tool_location_mode, mTerminal, null);
    }
}
