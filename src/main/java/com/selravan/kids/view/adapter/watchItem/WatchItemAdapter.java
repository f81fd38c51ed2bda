/*
 * Shows a watch page as WatchItem rows: a WatchHeadInfo item becomes a head row and any other item
 * a message row. The terminal and terminal data held here are handed to each row on bind, so after
 * setTerminal or setTerminalData the caller must notify the adapter for rows to show the new
 * values. Taps on the head's call control go to the OnClickCallListener.
 */
package com.selravan.kids.view.adapter.watchItem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.WatchHeadInfo;
import com.selravan.kids.bean.WatchItem;
import com.selravan.kids.bean.WatchMessageInfo;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.main.watchItemFrag.WatchItemFragment;

import java.util.List;

/**
 * A watch page's rows: the head (WatchHead) and the notices (WatchMessage).
 */
public class WatchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MESSAGE = 1;
    private final MvpBaseActivity activity;
    private final WatchItemFragment fragment;
    private final List<WatchItem> items;
    private QueryUserTerminalInfoResult.Data terminalData;
    private TerminallistResult.Terminal terminal;
    /**
     * Read at tap time through the lambda below, so it may be set after the head row is created.
     */
    private OnClickCallListener onClickCallListener;

    public WatchItemAdapter(MvpBaseActivity activity, WatchItemFragment fragment, List<WatchItem> items,
                            QueryUserTerminalInfoResult.Data terminalData, TerminallistResult.Terminal terminal) {
        this.activity = activity;
        this.fragment = fragment;
        this.items = items;
        this.terminalData = terminalData;
        this.terminal = terminal;
    }

    /**
     * Does the same as setTerminal: both replace the terminal used by later binds.
     */
    public void setSelectedTerminal(TerminallistResult.Terminal terminal) {
        this.terminal = terminal;
    }

    public void setTerminal(TerminallistResult.Terminal terminal) {
        this.terminal = terminal;
    }

    public void setTerminalData(QueryUserTerminalInfoResult.Data terminalData) {
        this.terminalData = terminalData;
    }

    public void setOnClickCallListener(OnClickCallListener listener) {
        this.onClickCallListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item's class; any other WatchItem must be a
        // WatchMessageInfo, since onBindViewHolder casts it.
        return items.get(position) instanceof WatchHeadInfo ? TYPE_HEAD : TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new WatchHead(inflater.inflate(R.layout.watch_item_head_view_lay, parent, false), activity, fragment,
                    () -> {
                        if (onClickCallListener != null) {
                            onClickCallListener.clickCall();
                        }
                    });
        }
        return new WatchMessage(inflater.inflate(R.layout.watch_item_message_view_lay, parent, false), fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchItem item = items.get(position);
        // The holder's class is tested, not the item's, so the item cast relies on getItemViewType
        // having paired them.
        if (holder instanceof WatchHead) {
            ((WatchHead) holder).bindData((WatchHeadInfo) item, terminal);
        } else {
            ((WatchMessage) holder).setTerminalData(terminalData).setTerminal(terminal).bindData((WatchMessageInfo) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
