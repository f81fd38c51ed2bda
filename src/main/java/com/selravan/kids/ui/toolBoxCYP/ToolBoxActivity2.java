/*
 * Hosts a watch's toolbox screen and carries out the admin hand-over chosen in its view. After
 * injection it builds the model, gives the view delegate the watch id and the model, and
 * subscribes to the delegate's owner-change events. Each event sends a change-owner request. When
 * that request succeeds and the chosen member is flagged for deletion, a delete-watch request
 * follows, and its success closes the screen.
 */
package com.selravan.kids.ui.toolBoxCYP;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.FamilyMember;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ChangeTerminalOwnerParams;
import com.selravan.kids.network.socket.request.DeleteTerminalParams;
import com.selravan.kids.network.socket.response.BasicResult;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.brinobex.product.util.ProductUiUtil;
import de.greenrobot.event.EventBus;

/**
 * The toolbox of one watch; when the admin deletes a watch that others follow, it hands the admin
 * role to the chosen watcher, then unbinds.
 */
@EActivity
public class ToolBoxActivity2 extends MvpBaseActivity {
    @Extra
    String terminalid;

    @Bean(ToolBoxViewDelegate2Imp.class)
    ToolBoxViewDelegate2 viewDelegate;

    private ToolBoxModel2 model;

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
        model = new ToolBoxModel2(this);
        viewDelegate.setTerminalId(terminalid);
        viewDelegate.setToolBoxModel2(model);
        // The subscription is handed to addDisposable, so the base activity holds it.
        addDisposable(viewDelegate.onChangeOwner().subscribe(this::changeOwner));
    }

    private void changeOwner(FamilyMember member) {
        AppDefault appDefault = new AppDefault();
        // The request time is formatted now, using the pattern from the data_format_1 string
        // resource in the device locale.
        String time = new SimpleDateFormat(getString(R.string.data_format_1), Locale.getDefault()).format(new Date());
        // The IMEI is read from the watch config saved locally under this terminal id.
        String imei = new TerminalDefault(terminalid).getConfig().imei;
        showLoading();
        loadDataFromServer(new SocketRequest<BasicResult>(new ChangeTerminalOwnerParams(appDefault.getUserkey(), appDefault.getUserid(),
                terminalid, imei, member.username, time), new NetworkListener<BasicResult>() {
            @Override
            public void onSuccess(BasicResult result) {
                closeLoading();
                // A refused hand-over ends here without a message. Deletion runs only after the
                // server has accepted the new owner, and only when the member carries the delete
                // flag.
                if (result.code == 0 && member.deleteTerminal) {
                    delete(appDefault);
                }
            }

            @Override
            public void onError(VolleyError error) {
                closeLoading();
                ProductUiUtil.toast(ToolBoxActivity2.this, R.string.app_no_connection);
            }
        }));
    }

    private void delete(AppDefault appDefault) {
        // No loading indicator is shown for this second request, because the first callback has
        // already closed it.
        loadDataFromServer(new SocketRequest<BasicResult>(new DeleteTerminalParams(appDefault.getUserkey(), appDefault.getUserid(), terminalid),
                new NetworkListener<BasicResult>() {
                    @Override
                    public void onSuccess(BasicResult result) {
                        if (result.code == 0) {
                            ProductUiUtil.toast(ToolBoxActivity2.this, R.string.delete_watch_success);
                            // Broadcasts StringMessage "1" to EventBus subscribers before the
                            // screen closes.
                            EventBus.getDefault().post(new StringMessage("1"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ProductUiUtil.toast(ToolBoxActivity2.this, R.string.app_no_connection);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // The delegate is released before the base activity tears down.
        viewDelegate.onDestroy();
        super.onDestroy();
    }
}
