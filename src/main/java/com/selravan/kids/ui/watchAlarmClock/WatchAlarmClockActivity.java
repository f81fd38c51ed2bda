/*
 * Opens the alarm tool for one watch by passing the tool's title and the watch from the intent to
 * the shared host screen, once its views are bound.
 */
package com.selravan.kids.ui.watchAlarmClock;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.PlainHostActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * The watch's alarms.
 */
@EActivity(R.layout.activity_plain_host)
public class WatchAlarmClockActivity extends PlainHostActivity {
    @Extra
    TerminallistResult.Terminal terminal;

    @AfterViews
    void afterViews() {
        show(R.string.tool_alarm, terminal, null);
    }
}
