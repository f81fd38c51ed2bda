package com.selravan.kids.ui.watchMsgInfo;

import com.alibaba.fastjson.JSON;
import com.selravan.kids.R;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.PlainHostActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * One notice of the watch (data: the notice as JSON).
 */
@EActivity(R.layout.activity_plain_host)
public class WatchMsgInfoActivity extends PlainHostActivity {
    @Extra
    TerminallistResult.Terminal terminal;
    @Extra
    String data;

    @AfterViews
    void afterViews() {
        show(R.string.notice, terminal, JSON.parseObject(data, CustomData.class).content);
    }
}
