/*
 * Fetches today's step count for one watch through the activity's server loader, stores it as text
 * in that watch's TerminalDefault and hands count and time to the listener. start must be called
 * to fetch; stop does nothing, and removeListener stops further callbacks while the stored value
 * still updates.
 */
package com.selravan.kids.util.watch.step;

import com.android.volley.VolleyError;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.StepParams;
import com.selravan.kids.network.socket.response.StepResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

/**
 * The watch's steps today: asked of the server on each start, kept with the watch and told to the
 * listener.
 */
public class PedometerPresenter {
    private final MvpBaseActivity context;
    private final TerminallistResult.Terminal terminal;
    /**
     * May be null or replaced at any time; it is read only when a reply arrives.
     */
    private OnStepCountCallListener listener;

    public PedometerPresenter(MvpBaseActivity context, TerminallistResult.Terminal terminal) {
        this.context = context;
        this.terminal = terminal;
    }

    public void setOnStepCountCallListener(OnStepCountCallListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A null terminal means no request is made.
        if (terminal == null) {
            return;
        }
        context.loadDataFromServer(new SocketRequest<StepResult>(new StepParams(new AppDefault().getUserkey(), terminal.terminalid),
                new NetworkListener<StepResult>() {
                    @Override
                    public void onSuccess(StepResult result) {
                        // Only a reply with code 0 and a result body is stored and passed on;
                        // other replies and errors change nothing.
                        if (result.code == 0 && result.result != null) {
                            new TerminalDefault(terminal.terminalid).setStepsToday(String.valueOf(result.result.steps));
                            if (listener != null) {
                                listener.updateStepCount(result.result.steps, result.result.time);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }));
    }

    public void stop() {
    }

    /**
     * After this a late reply still saves the steps but calls no one.
     */
    public void removeListener() {
        listener = null;
    }
}
