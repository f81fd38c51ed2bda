/*
 * Hosts the fence editor. The watch and the optional fence arrive as intent extras, the activity
 * owns the model, and the MVP base class gets the view and data through getViewDelegate and
 * getModel.
 */
package com.selravan.kids.ui.addWatchSafeArea;

import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Adds a fence (no fencing extra) or edits one on the map; a save returns result code 30002.
 */
@EActivity
public class AddWatchSafeAreaActivity extends MvpBaseActivity {
    public static final int RESULT_SAVED = 30002;

    @Extra
    TerminallistResult.Terminal terminal;
    @Extra
    FencingListResult.Data fencing;

    @Bean(AddWatchSafeAreaViewDelegateImp.class)
    AddWatchSafeAreaViewDelegate viewDelegate;

    private final AddWatchSafeAreaModel model = new AddWatchSafeAreaModel();

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    /**
     * Runs once the extras and the delegate bean are injected, so the delegate receives the watch
     * and fence before the model is bound; setFencing gets null when no fencing extra was passed.
     */
    @AfterInject
    void bindDelegate() {
        viewDelegate.setTerminal(terminal);
        viewDelegate.setFencing(fencing);
        viewDelegate.bindModel(model);
    }
}
