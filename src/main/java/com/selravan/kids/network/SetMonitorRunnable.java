/*
 * Sends the monitor params as one blocking request and turns the reply into a single event string.
 * The event is posted on EventBus with the watch's terminal id, so the watch's page can tell which
 * watch it concerns.
 */
package com.selravan.kids.network;

import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.SetMonitorParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.Phone;
import com.selravan.kids.network.socket.response.TerminallistResult;

import de.greenrobot.event.EventBus;

/**
 * Asks the watch to call the user back (listening in) and posts the outcome for the watch's page:
 * MONITOR_SUCCESS, MONITOR_POWER_OFF (the server's code 3) or MONITOR_ERROR.
 */
public class SetMonitorRunnable implements Runnable {
    public static final String MONITOR_SUCCESS = "monitor_success";
    public static final String MONITOR_ERROR = "monitor_error";
    public static final String MONITOR_POWER_OFF = "monitor_power_off";
    public static final int CODE_POWER_OFF = 3;
    private final SetMonitorParams params;
    private final Phone phone;
    private final TerminallistResult.Terminal terminal;

    public SetMonitorRunnable(SetMonitorParams params, Phone phone, TerminallistResult.Terminal terminal) {
        this.params = params;
        this.phone = phone;
        this.terminal = terminal;
    }

    @Override
    public void run() {
        // Null when no reply was parsed; that case maps to MONITOR_ERROR.
        BasicResult result = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class, params);
        // Example: code 0 gives MONITOR_SUCCESS, 3 gives MONITOR_POWER_OFF, and 1 or any other
        // code gives MONITOR_ERROR.
        String what = result == null ? MONITOR_ERROR
                : result.code == 0 ? MONITOR_SUCCESS : result.code == CODE_POWER_OFF ? MONITOR_POWER_OFF : MONITOR_ERROR;
        // Posted for every outcome, so a listener hears back once per run.
        EventBus.getDefault().post(new StringMessage(what, terminal.terminalid));
    }
}
