package com.selravan.kids.ui.watchInfo;

import android.app.Activity;
import android.content.Intent;

import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * One watch's profile; a new picture comes from the album (40003) or the camera (40004), then the
 * crop screen (40005).
 */
@EActivity
public class WatchInfoActivity extends MvpBaseActivity {
    public static final int REQUEST_ALBUM = 40003;
    public static final int REQUEST_CAMERA = 40004;
    public static final int REQUEST_CROP = 40005;

    @Extra
    TerminallistResult.Terminal terminal;

    @Bean(WatchInfoViewDelegateImp.class)
    WatchInfoViewDelegate viewDelegate;

    private final WatchInfoModel model = new WatchInfoModel();

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterInject
    void bindDelegate() {
        viewDelegate.bindModel(model);
        viewDelegate.bindTerminal(terminal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null) {
            viewDelegate.startCropImage(data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            viewDelegate.captureCamera();
        } else if (requestCode == REQUEST_CROP && data != null) {
            viewDelegate.photoCut(data.getExtras());
        }
    }
}
