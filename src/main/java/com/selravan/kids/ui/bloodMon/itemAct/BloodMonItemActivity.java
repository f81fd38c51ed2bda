/*
 * Shows one measurement screen for a watch, choosing the title from the selectType extra.
 */
package com.selravan.kids.ui.bloodMon.itemAct;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.PlainHostActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Blood pressure (selectType 2), heart rate (1) or blood oxygen (3).
 */
@EActivity(R.layout.activity_plain_host)
public class BloodMonItemActivity extends PlainHostActivity {
    @Extra
    int selectType;
    @Extra
    TerminallistResult.Terminal terminal;

    @AfterViews
    void afterViews() {
        // Any selectType other than 1 or 3, including 0 when the extra is absent, gets the blood
        // pressure title; no line is added under the watch's name.
        show(selectType == 1 ? R.string.tool_heart_rate : selectType == 3 ? R.string.tool_blood_oxygen : R.string.tool_blood_pressure, terminal, null);
    }
}
