/*
 * One pager page per watch. The terminal arrives as a fragment argument; after injection the
 * fragment hands the delegate the terminal, itself and a fresh model, then registers for EventBus
 * events. Events and the start, stop and destroy calls are passed on to the delegate. Because
 * unregistering happens only in onDestroy, a page keeps receiving events while it exists, even
 * when another page is shown.
 */
package com.selravan.kids.ui.main.watchItemFrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.base.BaseFragment;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.SetMonitorRunnable;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import de.greenrobot.event.EventBus;

/**
 * One watch's page on the main screen; it passes the app's events about the watch to its view.
 */
@EFragment
public class WatchItemFragment extends BaseFragment {
    @FragmentArg
    TerminallistResult.Terminal terminal;

    @Bean(WatchItemFragmentViewDelegateImp.class)
    WatchItemFragmentViewDelegate viewDelegate;

    /**
     * Runs after the argument is injected, so terminal is set here; this registration is matched
     * by the unregister in onDestroy.
     */
    @AfterInject
    void bindDelegate() {
        viewDelegate.setTerminalId(terminal.terminalid);
        viewDelegate.setTerminal(terminal);
        viewDelegate.setFragment(this);
        viewDelegate.setModel(new WatchItemFragmentModel());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate chooses the layout that is inflated here, without attaching it to the
        // container.
        return inflater.inflate(viewDelegate.getLayoutId(), container, false);
    }

    public void otherApply(CustomData customData) {
        // Hands a notice entry to the delegate unchanged.
        viewDelegate.otherApply(customData);
    }

    /** The app's events: notices pulled ("5"), read ("28"), watch info ("3", "9"), chat ("6"), requests ("16"). */
    public void onEventMainThread(StringMessage message) {
        // Messages tagged with another watch's id are dropped; messages with a null terminalId
        // reach every page.
        if (message.terminalId != null && !message.terminalId.equals(terminal.terminalid)) {
            return;
        }
        switch (message.what) {
            // Watch info changed: both the texts and the picture are refreshed, whereas "9"
            // refreshes only the texts.
            case "3":
                viewDelegate.updateInfo();
                viewDelegate.updateImage();
                break;
            case "9":
                viewDelegate.updateInfo();
                break;
            case "6":
                viewDelegate.updateChat();
                break;
            // After a pull, both the chat preview and the notice list may have changed.
            case "5":
                viewDelegate.updateChat();
                viewDelegate.updateWatchMessage();
                break;
            case "16":
            case "28":
                viewDelegate.updateWatchMessage();
                break;
            // The monitor outcomes are SetMonitorRunnable's string constants, passed on one to
            // one.
            case SetMonitorRunnable.MONITOR_SUCCESS:
                viewDelegate.monitorSuccess();
                break;
            case SetMonitorRunnable.MONITOR_ERROR:
                viewDelegate.monitorError();
                break;
            case SetMonitorRunnable.MONITOR_POWER_OFF:
                viewDelegate.monitorPowerOff();
                break;
            default:
                break;
        }
    }

    /** Watch pictures downloaded at log-in. */
    public void onEventMainThread(String message) {
        // Plain string events carry no watch id, so every page refreshes its picture.
        if ("121212".equals(message)) {
            viewDelegate.updateImage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        viewDelegate.onStart();
    }

    @Override
    public void onStop() {
        // The delegate stops before the fragment, the reverse of onStart's order.
        viewDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps events from reaching a delegate that is being torn down.
        EventBus.getDefault().unregister(this);
        viewDelegate.onDestroy();
        super.onDestroy();
    }
}
