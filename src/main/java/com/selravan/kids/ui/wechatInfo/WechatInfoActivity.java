package com.selravan.kids.ui.wechatInfo;

import android.Manifest;

import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Voice chat with one watch.
 */
@EActivity
public class WechatInfoActivity extends MvpBaseActivity {
    @Extra
    TerminallistResult.Terminal terminal;

    @Bean(WechatInfoViewDelegateImp.class)
    WechatInfoViewDelegate viewDelegate;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return null;
    }

    @AfterInject
    void bindDelegate() {
        viewDelegate.setTerminal(terminal);
    }

    /** The speech button records only with the microphone. */
    @AfterViews
    void checkPermission() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe();
    }

    @Override
    protected void onDestroy() {
        viewDelegate.onDestroy();
        super.onDestroy();
    }
}
