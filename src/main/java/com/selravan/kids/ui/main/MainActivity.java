/*
 * afterViews gates everything behind consent, then start picks one of three paths: a caller that
 * already logged in, a background log-in through InitContextIntentService that answers on a
 * main-thread ResultReceiver, or the log-in screen. showWatches rebuilds the pager from the stored
 * watch list, and its first run also registers for events and starts the background work. The
 * terminals list is shared with the pager adapter and must be refilled before the adapter is told
 * about the change.
 */
package com.selravan.kids.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.PushNotification;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.CmdManager;
import com.selravan.kids.component.HeartService;
import com.selravan.kids.component.InitContextIntentService;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.login.LoginActivity_;
import com.selravan.kids.ui.main.watchItemFrag.WatchItemFragment_;
import com.selravan.kids.util.AgreeSdkInit;
import com.selravan.kids.view.dialog.DetermineDialog;
import com.selravan.kids.view.dialog.PrivateDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The launcher and main screen: asks for consent to the privacy policy until given, logs in with the
 * stored credentials (or opens the log-in screen), then shows one page per bound watch, starts the
 * heartbeat and pulls the pending notices.
 */
@EActivity
public class MainActivity extends MvpBaseActivity {
    /**
     * Set by the log-in screen; false when the app is launched normally, which leads to the
     * stored-credential log-in.
     */
    @Extra
    boolean loggedIn;

    @ViewById
    TextView main_watches;
    @ViewById
    ViewPager main_pager;

    /**
     * The pager adapter reads this same instance in getItem and getCount, so it is cleared and
     * refilled in place, never replaced.
     */
    private final List<TerminallistResult.Terminal> terminals = new ArrayList<>();

    /**
     * A screen with no model: the base class inflates this layout, and getModel returns null.
     */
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
        // Once consent is stored, later launches skip the dialog.
        if (appDefault.isPrivacyPolicy()) {
            start(appDefault);
            return;
        }
        final PrivateDialog dialog = new PrivateDialog(this);
        dialog.setOnClickButBack(new PrivateDialog.OnClickButBack() {
            @Override
            public void clickRefuse() {
                // Refusing stores nothing, so the dialog shows again at the next launch.
                dialog.dismiss();
                finish();
            }

            @Override
            public void clickPass() {
                dialog.dismiss();
                // Consent is stored before AgreeSdkInit runs and the flow goes on.
                appDefault.setPrivacyPolicy(true);
                AgreeSdkInit.getInstance().init(getApplication());
                start(appDefault);
            }
        });
        dialog.show();
    }

    private void start(AppDefault appDefault) {
        // Order of checks: already logged in, then stored credentials, where both user name and
        // password must be non-null, then the log-in screen.
        if (loggedIn) {
            showWatches();
        } else if (appDefault.getUsername() != null && appDefault.getPassword() != null) {
            Intent intent = new Intent(this, InitContextIntentService.class);
            // The handler bound to the main looper makes onReceiveResult run on the UI thread,
            // where showWatches can touch the views.
            intent.putExtra(InitContextIntentService.RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Every result code other than SUCCESS sends the user to the log-in screen.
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
        // This screen finishes; a successful log-in starts a new one with loggedIn set.
        LoginActivity_.intent(this).start();
        finish();
    }

    private void showWatches() {
        terminals.clear();
        // The list comes from the stored copy for the current user id, not from the network.
        terminals.addAll(new UserDefault(new AppDefault().getUserid()).getTerminals());
        // The empty-state text shows only when there is no watch.
        main_watches.setVisibility(terminals.isEmpty() ? View.VISIBLE : View.GONE);
        main_watches.setText(R.string.main_no_watch);
        // The first call creates the adapter and does the one-time setup: event registration,
        // heartbeat start and notice pull. Later calls, such as after a watch is removed, only
        // notify the adapter.
        if (main_pager.getAdapter() == null) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps the pages beside the shown one below the
            // resumed state, so only the visible watch's page is resumed.
            main_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return WatchItemFragment_.builder().terminal(terminals.get(position)).build();
                }

                @Override
                public int getCount() {
                    return terminals.size();
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a removed
                    // watch's page disappears and each remaining page is built again with its
                    // terminal.
                    return POSITION_NONE;
                }
            });
            // Registered once, together with the adapter, so the handlers below never call
            // showWatches before the first page setup.
            EventBus.getDefault().register(this);
            startService(new Intent(this, HeartService.class).setAction(HeartService.START));
            CmdManager.cmd(this, CmdManager.PULL);
        } else {
            main_pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** A watch was unbound or deleted ("1"): the stored list follows the server's, and its page goes. */
    public void onEventMainThread(StringMessage message) {
        // Other message codes are left to the watch pages.
        if ("1".equals(message.what)) {
            AppDefault appDefault = new AppDefault();
            getNetworkModel().loadDataFromServer(new SocketRequest<TerminallistResult>(new TerminalListParams(appDefault.getUserkey(),
                    appDefault.getUserid()), new NetworkListener<TerminallistResult>() {
                @Override
                public void onSuccess(TerminallistResult response) {
                    // A non-zero code leaves the stored list and the pages as they were; network
                    // errors are ignored as well.
                    if (response.code == 0) {
                        // The stored list is replaced first, because showWatches rebuilds from
                        // storage rather than from this response.
                        new UserDefault(appDefault.getUserid()).setTerminals(response.result);
                        showWatches();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                }
            }));
        }
    }

    /** A push notice while a screen is shown (types 218 and 219): its title and content, as the notification shows them. */
    public void onEventMainThread(PushNotification notification) {
        // optString does not throw on a missing field, so a notice without title or content still
        // opens the dialog.
        new DetermineDialog(this).setCancelShow(false).show(notification.jsonObject.optString("title"),
                notification.jsonObject.optString("content"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
