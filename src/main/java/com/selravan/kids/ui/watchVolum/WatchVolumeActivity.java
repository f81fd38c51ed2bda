package com.selravan.kids.ui.watchVolum;

import android.os.Bundle;

import com.selravan.kids.R;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.ui.PlainHostActivity;

/**
 * The watch's volume (extra "terminalId").
 */
public class WatchVolumeActivity extends PlainHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_host);
        show(R.string.tool_volume, new UserDefault(new AppDefault().getUserid()).getTerminalItem(getIntent().getStringExtra("terminalId")), null);
    }
}
