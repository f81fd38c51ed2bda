package com.selravan.kids.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.config.userdefault.UserTerminalDefault;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.login.LoginActivity_;
import com.selravan.kids.util.AgreeSdkInit;
import com.selravan.kids.view.dialog.PrivateDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The launcher and main screen: asks for consent to the privacy policy until given, logs in with the
 * stored credentials (or opens the log-in screen), then shows the account's watches.
 */
@EActivity
public class MainActivity extends MvpBaseActivity {
    @Extra
    boolean loggedIn;

    @ViewById
    TextView main_watches;

    private final ViewDelegate viewDelegate = new SimpleViewDelegate() {
        @Override
        public int getLayoutId() {
            return R.layout.activity_main;
        }
    };

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return null;
    }

    @AfterViews
    void afterViews() {
        AppDefault appDefault = new AppDefault();
        if (appDefault.isPrivacyPolicy()) {
            start(appDefault);
            return;
        }
        final PrivateDialog dialog = new PrivateDialog(this);
        dialog.setOnClickButBack(new PrivateDialog.OnClickButBack() {
            @Override
            public void clickRefuse() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void clickPass() {
                dialog.dismiss();
                appDefault.setPrivacyPolicy(true);
                AgreeSdkInit.getInstance().init(getApplication());
                start(appDefault);
            }
        });
        dialog.show();
    }

    private void start(AppDefault appDefault) {
        if (loggedIn) {
            showWatches();
        } else if (appDefault.getUsername() != null && appDefault.getPassword() != null) {
            Intent intent = new Intent(this, InitContextIntentService.class);
            intent.putExtra(InitContextIntentService.RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    if (resultCode == InitContextIntentService.SUCCESS) {
                        showWatches();
                    } else {
                        openLogin();
                    }
                }
            });
            startService(intent);
        } else {
            openLogin();
        }
    }

    private void openLogin() {
        LoginActivity_.intent(this).start();
        finish();
    }

    private void showWatches() {
        StringBuilder text = new StringBuilder();
        for (TerminallistResult.Terminal terminal : new UserDefault(new AppDefault().getUserid()).getTerminals()) {
            QueryUserTerminalInfoResult.Data info = new UserTerminalDefault(terminal.userterminalid).getInfo();
            text.append(info == null ? terminal.terminalid : info.name).append('\n');
        }
        main_watches.setText(text.length() == 0 ? getString(R.string.main_no_watch) : text.toString().trim());
    }
}
