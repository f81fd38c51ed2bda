package com.selravan.kids.ui.watchClassSilence;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QuerySilenceParams;
import com.selravan.kids.network.socket.request.UpdateSilenceParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.adapter.WatchClassSilenceAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import cn.brinobex.product.util.ProductUiUtil;

/**
 * The watch's class-silence periods; a period's switch turns it on or off on the watch.
 */
@EActivity
public class WatchClassSilenceActivity extends MvpBaseActivity {
    @Extra
    TerminallistResult.Terminal terminal;
    @ViewById
    NavigationTitleView list_title;
    @ViewById
    RecyclerView list_recycler;

    private final List<QuerySilenceResult.Data> periods = new ArrayList<>();
    private WatchClassSilenceAdapter adapter;
    private final ViewDelegate viewDelegate = new SimpleViewDelegate() {
        @Override
        public int getLayoutId() {
            return R.layout.activity_watch_list;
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
        list_title.setCenterText(getString(R.string.tool_class_silence));
        adapter = new WatchClassSilenceAdapter(this, periods, 0);
        adapter.setItemClickOpenListener((isChecked, position) -> {
            if (position >= 0 && position < periods.size()) {
                update(periods.get(position), isChecked);
            }
        });
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
        load();
    }

    private void update(QuerySilenceResult.Data period, boolean open) {
        loadDataFromServer(new SocketRequest<BasicResult>(new UpdateSilenceParams(new AppDefault().getUserkey(), terminal.terminalid,
                period.silenceid, open ? 1 : 0), new NetworkListener<BasicResult>() {
            @Override
            public void onSuccess(BasicResult result) {
                if (result.code == 0) {
                    period.isopen = open ? 1 : 0;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(VolleyError error) {
                adapter.notifyDataSetChanged();
                ProductUiUtil.toast(WatchClassSilenceActivity.this, R.string.app_no_connection);
            }
        }));
    }

    private void load() {
        loadDataFromServer(new SocketRequest<QuerySilenceResult>(new QuerySilenceParams(new AppDefault().getUserkey(), terminal.terminalid),
                new NetworkListener<QuerySilenceResult>() {
                    @Override
                    public void onSuccess(QuerySilenceResult result) {
                        if (result.code == 0 && result.result != null) {
                            periods.clear();
                            periods.addAll(result.result);
                            adapter.setNum(periods.size(), true);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ProductUiUtil.toast(WatchClassSilenceActivity.this, R.string.app_no_connection);
                    }
                }));
    }
}
