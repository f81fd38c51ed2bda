/*
 * Map screen for one watch: once its views are bound it shows the map title and the watch's name
 * through the shared host, with no extra line.
 */
package com.selravan.kids.ui.gmap;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.PlainHostActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * The watch on the map.
 */
@EActivity(R.layout.activity_plain_host)
public class GMapActivity extends PlainHostActivity {
    @Extra
    TerminallistResult.Terminal terminal;

    @AfterViews
    void afterViews() {
        show(R.string.map_title, terminal, null);
    }
}
