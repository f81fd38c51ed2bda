/*
 * Shows a list of ToolBoxItem entries as icon and name rows and reports the tapped item to the
 * listener. The list is held as given, so changes to it show only after the caller notifies the
 * adapter.
 */
package com.selravan.kids.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.ToolBoxItem;
import com.selravan.kids.view.OnToolBoxItemListener;

import java.util.List;

/**
 * The toolbox's tools: icon and name; a tap opens the tool.
 */
public class ToolBoxItem2Adapter extends RecyclerView.Adapter<ToolBoxItem2Adapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tool_box_item_icon);
            name = itemView.findViewById(R.id.tool_box_item_name);
        }
    }

    /**
     * Used only to inflate rows.
     */
    private final MvpBaseActivity context;
    private final List<ToolBoxItem> items;
    /**
     * Read at tap time, so a listener set after binding still receives taps; null makes taps do
     * nothing.
     */
    private OnToolBoxItemListener listener;

    public ToolBoxItem2Adapter(MvpBaseActivity context, List<ToolBoxItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnToolBoxItemListener(OnToolBoxItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tool_box_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ToolBoxItem item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.name.setText(item.getName());
        // The click captures the item bound here, not a position, so it reports that item until
        // the row is rebound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
