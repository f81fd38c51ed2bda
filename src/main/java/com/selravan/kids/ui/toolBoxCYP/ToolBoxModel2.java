/*
 * Builds the toolbox list for one watch and keeps the watch's watchers from the same load.
 * getToolList wraps a blocking socket request in an Observable, so nothing is sent until
 * subscription and each subscription repeats the request. The tools are derived from the passed
 * config and terminal, and only after the watchers have arrived.
 */
package com.selravan.kids.ui.toolBoxCYP;

import android.content.Context;

import com.selravan.kids.R;
import com.selravan.kids.base.Model;
import com.selravan.kids.bean.ToolBoxItem;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.QueryWatcherListParams;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.util.AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.utils.ThreadTransformer;
import io.reactivex.Observable;

/**
 * The toolbox's data: the tools the watch's config enables, and the watch's watchers.
 */
public class ToolBoxModel2 implements Model {
    private final Context context;
    /**
     * Empty until a getToolList call succeeds; each success replaces it.
     */
    private List<QueryWatcherListResult.Data> watchers = new ArrayList<>();

    public ToolBoxModel2(Context context) {
        this.context = context;
    }

    /** The watch's watchers (the admin too) as last loaded by getToolList. */
    public List<QueryWatcherListResult.Data> getWatchOtherList() {
        return watchers;
    }

    private void add(List<ToolBoxItem> items, boolean enabled, int type, int name) {
        if (enabled) {
            // Every tool shares one icon; only the type and the label differ.
            items.add(new ToolBoxItem(type, R.drawable.tool_box_item_icon, context.getString(name)));
        }
    }

    /** Loads the watchers, then emits the tools and completes; an error when the server can't be reached. */
    public Observable<List<ToolBoxItem>> getToolList(String userkey, TerminalConfigResult.Data config, TerminallistResult.Terminal terminal) {
        return Observable.fromCallable(() -> {
            QueryWatcherListResult result = MyApplication.getInstance().getNetworkClient()
                    .socketBlockingRequest(QueryWatcherListResult.class, new QueryWatcherListParams(userkey, terminal.terminalid));
            if (result == null || result.code != 0) {
                // A null or non-zero result surfaces as onError, and neither the watchers nor the
                // tools change.
                throw new IOException("watchers not available");
            }
            watchers = result.result;
            List<ToolBoxItem> items = new ArrayList<>();
            boolean healthy = AppUtil.isHealthy(terminal);
            // The order of these calls is the display order, and types 4, 14, 17 and 15 are always
            // present. Example: silent 1, everything else off, workmode "0@0" and not healthy
            // gives types 1, 4, 14, 17, 15.
            add(items, config.silent == 1, 1, R.string.tool_class_silence);
            add(items, config.alarm == 1, 3, R.string.tool_alarm);
            add(items, true, 4, R.string.tool_volume);
            add(items, config.gps == 1, 5, R.string.safe_area);
            // Location mode shows only for a non-empty workmode other than "0@0".
            add(items, config.workmode != null && !config.workmode.isEmpty() && !"0@0".equals(config.workmode), 6, R.string.tool_location_mode);
            // One health check decides all three health tools together.
            add(items, healthy, 8, R.string.tool_blood_pressure);
            add(items, healthy, 9, R.string.tool_heart_rate);
            add(items, healthy, 18, R.string.tool_blood_oxygen);
            add(items, config.search_terminal == 1, 12, R.string.find_watch);
            add(items, config.reboot == 1, 13, R.string.restart_watch);
            add(items, true, 14, R.string.close_watch);
            add(items, config.time_set == 1, 16, R.string.tool_watch_time);
            add(items, true, 17, R.string.reset_watch_title);
            add(items, true, 15, R.string.delete_watch);
            return items;
        }).compose(new ThreadTransformer<List<ToolBoxItem>>());
    }
}
