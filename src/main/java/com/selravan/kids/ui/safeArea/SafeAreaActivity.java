/*
 * Lists one watch's safe areas from the server and opens the edit screen, either for a tapped row
 * or with null for a new area. Before it is shown, each loaded area's text description is parsed
 * by fill into centre and size fields. The ids of the loaded areas are saved in the watch's local
 * settings. The list loads when the screen opens and reloads whenever the edit screen returns
 * RESULT_SAVED.
 */
package com.selravan.kids.ui.safeArea;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.base.SimpleViewDelegate;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.TerminalDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.FencingListParams;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.addWatchSafeArea.AddWatchSafeAreaActivity;
import com.selravan.kids.ui.addWatchSafeArea.AddWatchSafeAreaActivity_;
import com.selravan.kids.util.watch.map.MapUtil;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.adapter.WatchSafeAreaAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import cn.brinobex.product.util.ProductUiUtil;

/**
 * The watch's safe areas; a tap edits one, the button adds one.
 */
@EActivity
public class SafeAreaActivity extends MvpBaseActivity {
    /**
     * Request code for the edit screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_EDIT = 1;

    @Extra
    TerminallistResult.Terminal terminal;
    @ViewById
    NavigationTitleView list_title;
    @ViewById
    RecyclerView list_recycler;
    @ViewById
    View list_add;

    /**
     * Backing rows for the adapter; load clears and refills this same list, and taps use the row
     * position as an index into it.
     */
    private final List<FencingListResult.Data> fences = new ArrayList<>();
    private WatchSafeAreaAdapter adapter;
    private final ViewDelegate viewDelegate = new SimpleViewDelegate() {
        @Override
        public int getLayoutId() {
            // This layout supplies list_title, list_recycler and list_add.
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
        list_title.setCenterText(getString(R.string.safe_area));
        list_add.setVisibility(View.VISIBLE);
        adapter = new WatchSafeAreaAdapter(this, fences, 0);
        adapter.setOnItemClickListener((view, position) -> edit(fences.get(position)));
        list_recycler.setLayoutManager(new LinearLayoutManager(this));
        list_recycler.setAdapter(adapter);
        load();
    }

    @Click
    void list_add() {
        edit(null);
    }

    private void edit(FencingListResult.Data fence) {
        // The terminal goes along so the edit screen gets the watch the area belongs to.
        AddWatchSafeAreaActivity_.intent(this).terminal(terminal).fencing(fence).startForResult(REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == AddWatchSafeAreaActivity.RESULT_SAVED) {
            load();
        }
    }

    /**
     * Fills the centre (degrees) and size (metres) from the stored description: a circle
     * "lat,lng,radius", a rectangle "tr;br;bl;tl" of "lat,lng" (micro-degrees).
     */
    static void fill(FencingListResult.Data fence) {
        String[] parts = fence.fencingdesc.split(";");
        if (parts.length == 1) {
            String[] circle = parts[0].split(",");
            // Worked example: "30000000,120000000,500" gives centre 30.0, 120.0 and radius 500. A
            // field that is not a number makes the parse throw.
            fence.centerLat = Long.parseLong(circle[0].trim()) / 1e6;
            fence.centerLng = Long.parseLong(circle[1].trim()) / 1e6;
            fence.radius = Integer.parseInt(circle[2].trim());
            return;
        }
        // A description with more than one part is read as four corners; any parts beyond the
        // fourth are ignored.
        double[][] corners = new double[4][];
        for (int i = 0; i < 4; i++) {
            String[] c = parts[i].split(",");
            corners[i] = new double[]{Long.parseLong(c[0].trim()) / 1e6, Long.parseLong(c[1].trim()) / 1e6};
        }
        // The centre is the midpoint of the diagonal from top-right to bottom-left. With tr
        // "2000000,3000000" and bl "1000000,1000000" it is 1.5, 2.0.
        fence.centerLat = (corners[0][0] + corners[2][0]) / 2;
        fence.centerLng = (corners[0][1] + corners[2][1]) / 2;
        // Width is the edge from top-left to top-right and height the edge from top-right to
        // bottom-right, each measured by MapUtil and rounded to whole metres.
        fence.width = Math.round(MapUtil.calculateLineDistance(corners[3][0], corners[3][1], corners[0][0], corners[0][1]));
        fence.height = Math.round(MapUtil.calculateLineDistance(corners[0][0], corners[0][1], corners[1][0], corners[1][1]));
    }

    private void load() {
        showLoading();
        loadDataFromServer(new SocketRequest<FencingListResult>(new FencingListParams(new AppDefault().getUserkey(), terminal.terminalid),
                new NetworkListener<FencingListResult>() {
                    @Override
                    public void onSuccess(FencingListResult result) {
                        closeLoading();
                        // On a failure code or a missing list, the current rows stay as they were
                        // and nothing is saved.
                        if (result.code != 0 || result.result == null) {
                            return;
                        }
                        fences.clear();
                        List<String> ids = new ArrayList<>();
                        for (FencingListResult.Data fence : result.result) {
                            fill(fence);
                            fences.add(fence);
                            ids.add(fence.fencingid);
                        }
                        // Saves the ids of all loaded areas, in list order, under this watch's
                        // settings.
                        new TerminalDefault(terminal.terminalid).setFencingIds(ids);
                        // The adapter is told the new row count only after fences has been
                        // refilled.
                        adapter.setNum(fences.size(), true);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // The loading indicator is closed in both callbacks, so it does not stay
                        // up after a request ends.
                        closeLoading();
                        ProductUiUtil.toast(SafeAreaActivity.this, R.string.app_no_connection);
                    }
                }));
    }
}
