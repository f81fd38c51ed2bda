/*
 * Lists safe areas in a RecyclerView, with each row showing a name, an address line and an icon
 * chosen by area code. When num is positive, the final row uses a title layout that adds text
 * derived from num. Clicks and long-clicks on a row are forwarded with the adapter position to
 * listeners the owning screen installs. The adapter holds the constructor's list by reference, and
 * updateList refills it in place.
 */
package com.selravan.kids.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.view.GlideImageView;
import com.selravan.kids.view.OnAdapterItemClickListener;
import com.selravan.kids.view.OnAdapterItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class WatchSafeAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CONTENT_TITLE = 2;
    private static final int CONTENT = 1;
    private Context context;
    /**
     * num controls both whether the last row is a title row and what that row's title says.
     */
    private int num;
    private List<FencingListResult.Data> list = new ArrayList<>();

    public List<FencingListResult.Data> getList() {
        return list;
    }

    private OnAdapterItemClickListener onItemClickListener = null;
    private OnAdapterItemLongClickListener mItemLongClickListener = null;

    public void setOnItemClickListener(OnAdapterItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItemLongClickListener(OnAdapterItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * The list reference is kept as given, so updateList later mutates the caller's list object.
     */
    public WatchSafeAreaAdapter(Context context, List<FencingListResult.Data> list, int num) {
        this.context = context;
        this.num = num;
        this.list = list;
    }

    public void setNum(int num) {
        setNum(num, false);
    }

    /**
     * Passing false only stores num, so the visible title row stays stale until something
     * refreshes the list.
     */
    public void setNum(int num, boolean flag) {
        this.num = num;
        if (flag) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 areas and num 1, position 3 gets CONTENT_TITLE. With num 0 or below, all rows get
        // CONTENT.
        if (position == list.size() - 1 && num > 0) {
            return CONTENT_TITLE;
        }
        return CONTENT;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CONTENT_TITLE) {
            return new ViewHolderTitle(LayoutInflater.from(context).inflate(R.layout.watch_safe_area_layout_title, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.watch_safe_area_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A null entry in the list leaves that row unbound and keeps its previous contents.
        FencingListResult.Data data = list.get(position);
        if (holder1 == null || data == null) {
            return;
        }
        // Either branch reaches the title override through virtual dispatch, because
        // ViewHolderTitle extends ViewHolder.
        if (holder1 instanceof ViewHolderTitle) {
            ViewHolderTitle holder = (ViewHolderTitle) holder1;
            holder.bindData(data);
        } else if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            holder.bindData(data);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.watch_safe_area_layout_show_area_name_icon)
        public GlideImageView showIcon;
        @BindView(R.id.watch_safe_area_layout_show_address)
        public TextView showAddress;
        @BindView(R.id.watch_safe_area_layout_show_name)
        public TextView showName;

        @OnClick(R.id.watch_safe_area_layout_parent_layout)
        public void clickParent() {
            if (onItemClickListener != null) {
                // The position is looked up when the click happens, so it matches the current
                // adapter data.
                onItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @OnLongClick(R.id.watch_safe_area_layout_parent_layout)
        public boolean longClickParent() {
            if (mItemLongClickListener != null) {
                return mItemLongClickListener.onLongClick(itemView, getAdapterPosition());
            }
            return false;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(FencingListResult.Data data) {
            if (data == null) {
                return;
            }
            showName.setText(data.fencingname);
            // Code 1 shows the school icon and code 2 the home icon. Any other code falls back to
            // the generic icon.
            if (data.fencingcode == 1) {
                showIcon.setImageResource(R.drawable.safe_area_school_icon);
            } else if (data.fencingcode == 2) {
                showIcon.setImageResource(R.drawable.safe_area_home_icon);
            } else {
                showIcon.setImageResource(R.drawable.safe_area_other_icon);
            }

            // When semiFinished is set, the address line shows a formatted string built around the
            // area name instead of the stored address.
            if (data.semiFinished) {
                showAddress.setText(String.format(context.getString(R.string.safe_area_address_null), data.fencingname));
            } else {
                showAddress.setText(data.address);
            }
        }
    }

    public class ViewHolderTitle extends ViewHolder {
        @BindView(R.id.watch_safe_area_layout_show_title)
        public TextView showTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(FencingListResult.Data data) {
            if (data == null) {
                return;
            }
            super.bindData(data);
            // The title text comes from num at bind time, so setNum with flag false does not
            // update a title row already on screen.
            showTitle.setText(AppUtil.getSafeAreaText(context, num));
        }
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are just positions, so IDs are not stable across list changes.
        return position;
    }

    /**
     * The existing list is cleared and refilled rather than replaced, so references from getList
     * or the constructor argument see the new data.
     */
    public void updateList(List<FencingListResult.Data> newList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(newList);
        this.notifyDataSetChanged();
    }
}
