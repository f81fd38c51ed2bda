/*
 * Shows a list of class-silence periods in a RecyclerView. Each row shows the time range, the days
 * of the week and an on/off switch. When num is positive, the last row uses a title layout that
 * also shows text built from num. Row clicks, long-clicks and switch toggles are reported with the
 * adapter position to listeners that the owning screen sets. The list passed to the constructor is
 * held by reference and refilled in place by updateList.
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

import cn.brinobex.product.ui.SwitchButton;

import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.view.OnAdapterItemClickListener;
import com.selravan.kids.view.OnAdapterItemLongClickListener;
import com.selravan.kids.view.OnItemClickOpenListener;

import java.util.ArrayList;
import java.util.List;

public class WatchClassSilenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes only need to differ from each other. getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int CONTENT_TITLE = 2;
    private static final int CONTENT = 1;
    private Context context;
    /**
     * num decides whether a title row appears, and it supplies the title text. setNum changes it
     * without a refresh unless asked.
     */
    private int num;
    private List<QuerySilenceResult.Data> list = new ArrayList<>();

    public List<QuerySilenceResult.Data> getList() {
        return list;
    }

    private OnAdapterItemClickListener mItemClickListener = null;
    private OnAdapterItemLongClickListener mItemLongClickListener = null;
    private OnItemClickOpenListener mOnItemClickOpenListener = null;

    public void setItemClickListener(OnAdapterItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemClickOpenListener(OnItemClickOpenListener listener) {
        mOnItemClickOpenListener = listener;
    }

    public void setItemLongClickListener(OnAdapterItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * The caller's list object itself is stored, so later updateList calls clear and refill that
     * same object.
     */
    public WatchClassSilenceAdapter(Context context, List<QuerySilenceResult.Data> list, int num) {
        this.context = context;
        this.num = num;
        this.list = list;
    }

    public void setNum(int num) {
        setNum(num, false);
    }

    /**
     * With flag false only the field changes. The title row keeps its old text and position until
     * the next refresh.
     */
    public void setNum(int num, boolean flag) {
        this.num = num;
        if (flag) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can become a title row. For example, with 3 items and num 2,
        // position 2 gets CONTENT_TITLE and positions 0 and 1 get CONTENT. With num 0, every row
        // gets CONTENT.
        if (position == list.size() - 1 && num > 0) {
            return CONTENT_TITLE;
        }
        return CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TITLE) {
            return new ViewHolderTitle(LayoutInflater.from(context).inflate(R.layout.watch_class_silence_layout_title, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.watch_class_silence_layout,
                parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The item is fetched before the null checks, so a null entry in the list only skips
        // binding for that row.
        QuerySilenceResult.Data data = list.get(position);
        if (holder1 == null || data == null) {
            return;
        }
        // bindData is overridden in ViewHolderTitle, so the title row also fills the base fields
        // through super.bindData.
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
        @BindView(R.id.watch_class_silence_layout_switch_button)
        public SwitchButton mSwitchButton;
        @BindView(R.id.watch_class_silence_layout_show_week)
        public TextView showWeek;
        @BindView(R.id.watch_class_silence_layout_show_name)
        public TextView showName;

        @OnClick(R.id.watch_class_silence_layout_parent_layout)
        public void clickParent() {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @OnLongClick(R.id.watch_class_silence_layout_parent_layout)
        public boolean clickLongParent() {
            if (mItemLongClickListener != null) {
                return mItemLongClickListener.onLongClick(itemView, getAdapterPosition());
            }
            return false;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads mOnItemClickOpenListener when the switch changes rather than at
            // creation, so a listener set after the holders exist still receives toggles.
            mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                        if(mOnItemClickOpenListener != null){
                            mOnItemClickOpenListener.clickSwitch(isChecked,getAdapterPosition());
                        }
                    }
                });
             }
        public void bindData(QuerySilenceResult.Data data) {
            if (data == null) {
                return;
            }
            // The row label joins the begin and end times with a hyphen.
            showName.setText(data.begintime + "-" + data.endtime);
            // Only isopen equal to 1 turns the switch on. Any other value leaves it off.
            mSwitchButton.setChecked(data.isopen == 1 ? true : false);
            // week is read as a day bitmask. 0 shows no text, and 62 and 65 each show a fixed
            // string. Any other value is split into per-day flags.
            switch (data.week) {
                case 0:
                    showWeek.setText("");
                    break;
                case 62:
                    showWeek.setText(R.string.alarm_workday);
                    break;
                case 65:
                    showWeek.setText(R.string.alarm_weekend);
                    break;
                default:
                    // Bits are copied low bit first into the seven-slot array. For example, week 5
                    // gives the binary string "101", so the array becomes [1,0,1,0,0,0,0].
                    String alarm_days = Integer.toBinaryString(data.week);
                    int[] alarm_setting_days = new int[7];
                    for (int i = 0; i < alarm_days.length(); i++) {
                        alarm_setting_days[i] = alarm_days.charAt(alarm_days.length() - 1 - i) == '1' ? 1 : 0;
                    }
                    showWeek.setText(AppUtil.getAlarmWeekRep(alarm_setting_days, context));
                    break;
            }
        }
    }

    public class ViewHolderTitle extends ViewHolder {
                  /**
                   * The title layout supplies this view in addition to all the ids the base holder
                   * binds.
                   */
                  @BindView(R.id.watch_class_silence_layout_show_title)
                  public TextView showTitle;
                 public ViewHolderTitle(View itemView) {
                     super(itemView);
                   }

                     @Override
                     public void bindData(QuerySilenceResult.Data data) {
                         if (data == null) {
                              return;
                            }
                          super.bindData(data);
                          // The title text is built from num at bind time, so a num change shows
                          // only after the row is bound again.
                          showTitle.setText(AppUtil.getClassSilenceText(context, num));
                    }
                }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is refilled in place, so a list obtained earlier from getList sees the new
     * contents. Every row is then redrawn.
     */
    public void updateList(List<QuerySilenceResult.Data> newList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(newList);
        this.notifyDataSetChanged();
    }

}
