/*
 * Shows one watch notification row in a RecyclerView. `bindData` ignores an info whose JSON form
 * equals the one last bound; otherwise it calls `updateUi`, which picks the arrow, the unread
 * marker, a relative time, the title and the content from the notification type. `setTerminalData`
 * must be called before `bindData`, or nothing is drawn, because `updateUi` returns while
 * `terminalData` is null. A click on the row goes, by type, to the fragment or to
 * WatchMsgInfoActivity_, and then marks an unread item read and posts an EventBus message that
 * carries the terminal id from `setTerminal`.
 */
package com.selravan.kids.view.adapter.watchItem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.alibaba.fastjson.JSON;
import com.selravan.kids.R;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.bean.WatchMessageInfo;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.main.watchItemFrag.WatchItemFragment;
import com.selravan.kids.ui.watchMsgInfo.WatchMsgInfoActivity_;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.ChatUtil;

import de.greenrobot.event.EventBus;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WatchMessage extends RecyclerView.ViewHolder {

    @BindView(R.id.watch_item_frag_message_view_title)
    public TextView showTitle;
    @BindView(R.id.watch_item_frag_read_view)
    public View readView;
    @BindView(R.id.watch_item_frag_message_view_content)
    public TextView showContent;
    @BindView(R.id.watch_item_frag_message_view_time)
    public TextView showTime;
    @BindView(R.id.watch_item_frag_message_view_is_arrow)
    public View isArrow;

    /**
     * Holds the JSON text of the last bound WatchMessageInfo; it stays empty until the first bind
     * that is kept.
     */
    private String oldData = "";
    private WatchMessageInfo data = null;
    private Context mContext = null;
    private WatchItemFragment mFragment;

    private QueryUserTerminalInfoResult.Data terminalData = null;
    private TerminallistResult.Terminal terminal = null;

    /**
     * Returns `this` so calls can be chained, e.g.
     * `holder.setTerminalData(d).setTerminal(t).bindData(info)`.
     */
    public WatchMessage setTerminalData(QueryUserTerminalInfoResult.Data data) {
        terminalData = data;
        return this;
    }

    public WatchMessage setTerminal(TerminallistResult.Terminal t) {
        terminal = t;
        return this;
    }

    public WatchMessage(View v, WatchItemFragment fragment) {
        super(v);
        mFragment = fragment;
        // `bind` fills the @BindView fields and wires `clickParentLayout` before any view is
        // touched.
        ButterKnife.bind(this, v);
        mContext = v.getContext();
    }

    public void bindData(WatchMessageInfo watchMessageInfo) {
        if (watchMessageInfo == null || watchMessageInfo.getCustomData() == null) return;

        // Two infos count as the same only when their fastjson serialisations match after
        // trimming.
        String newData = JSON.toJSONString(watchMessageInfo);

        // On the first bind there is nothing to compare with, so the info is taken as is.
        if (ProductUtil.isNull(oldData)) {
            data = watchMessageInfo;
            oldData = JSON.toJSONString(watchMessageInfo);
        } else if (newData.trim().equals(oldData.trim())) {
            return;
        } else {
            data = watchMessageInfo;
            oldData = JSON.toJSONString(watchMessageInfo);
        }
        updateUi();
    }

    private void updateUi() {
        if (data == null || data.getCustomData() == null) return;
        // With no terminal data set, the row keeps whatever it showed before.
        if (terminalData == null) return;

        if (mContext == null) {
            mContext = itemView.getContext();
        }
        CustomData customData = data.getCustomData();

        if (data.isHaveArrow()) {
            ProductUiUtil.visible(isArrow);
        } else {
            ProductUiUtil.gone(isArrow);
        }

        // `isread == 0` means unread and shows `readView` as the marker.
        if (customData.isread == 0) {
            ProductUiUtil.visible(readView);
        } else {
            ProductUiUtil.gone(readView);
        }

        // Elapsed time since the message; the message timestamp is taken as GMT+8
        long timeTmp = System.currentTimeMillis() - TimeZone.getDefault().getRawOffset() - (customData.stime - TimeZone.getTimeZone("GMT+8:00").getRawOffset());
        // On a GMT+8 device both offsets cancel, so `timeTmp` is `now - stime`. For 150000 ms,
        // 150000/60/1000 = 2 gives "2 " plus the minutes text. Anything up to 3600000 ms lands
        // here, and a gap under 60000 ms (a slightly future `stime` included) divides to 0 and
        // shows `just_bef`.
        if (timeTmp <= 1 * 60 * 60 * 1000) {
            long time = timeTmp / 60 / 1000;
            if (time == 0) {
                customData.displayTime = mContext.getString(R.string.just_bef);
            } else {
                customData.displayTime = time + " " + mContext.getString(R.string.bef_minutes);
            }
        } else if (AppUtil.isToday(customData.stime)) {
            customData.displayTime = mContext.getString(R.string.today) + new SimpleDateFormat(" HH:mm").format(new Date(customData.stime));
        } else if (AppUtil.isYestory(customData.stime)) {
            customData.displayTime = mContext.getString(R.string.yesterday) + new SimpleDateFormat(" HH:mm").format(new Date(customData.stime));

        } else {
            // Older messages use a date pattern read from string resources.
            customData.displayTime = new SimpleDateFormat(mContext.getString(R.string.data_format_2)).format(new Date(customData.stime));
        }

        showTime.setText(customData.displayTime);
        // The raw content is the default; type 1 replaces it below.
        showContent.setText(customData.content);

        switch (customData.type) {
            case 1:
                // For type 1 the content is read as an integer: 0 selects the refused texts, any
                // other number the pass texts.
                if (Integer.valueOf(customData.content) == 0) {
                    showTitle.setText(R.string.push_authpass_refused_title);
                    showContent.setText(mContext.getString(R.string.push_authpass_refused_desc));
                } else {
                    showTitle.setText(R.string.push_authpass_pass_title);
                    showContent.setText(mContext.getString(R.string.push_authpass_pass_desc));
                }

                break;
            // `follow_notice` stays only for a status other than 0, 1 or 2. Showing or hiding the
            // arrow here overrides the `isHaveArrow` choice made above.
            case 2:
                showTitle.setText(R.string.follow_notice);
                switch (customData.status) {
                    case 0:
                        ProductUiUtil.visible(isArrow);
                        showTitle.setText(R.string.push_push_authphone_title_1);
                        break;
                    case 1:
                    case 2:
                        ProductUiUtil.gone(isArrow);
                        // A decided request (status 1 or 2) is marked read as soon as it is shown,
                        // not only when it is clicked.
                        ChatUtil.markRead(customData, mContext);
                        if (customData.status == 1) {
                            showTitle.setText(R.string.push_authpass_pass_title);
                        } else {
                            showTitle.setText(R.string.push_authpass_refused_title);
                        }
                        break;
                }
                break;
            case 3:
                showTitle.setText(R.string.push_ownerchange_title);

                break;
            case 4:
                showTitle.setText(R.string.push_chager_title);

                break;
            case 5:
                showTitle.setText(R.string.push_lowbat_title);
                break;
            case 6:
                // `notice == 1` puts `fencingname` into the entering text; any other value uses
                // the leaving text.
                if (customData.notice == 1) {
                    showTitle.setText(String.format(mContext.getString(R.string.fencing_in), customData.fencingname));
                } else {
                    showTitle.setText(String.format(mContext.getString(R.string.fencing_out), customData.fencingname));
                }
                break;
            case 7:
                showTitle.setText(R.string.push_sos_title);
                break;
            case 9:
                showTitle.setText(R.string.push_detached_desc1);
                break;
            // Types 8, 0 and any unknown type blank the row and hide both markers.
            default:
                showTitle.setText("");
                showContent.setText("");
                showTime.setText("");
                ProductUiUtil.gone(readView);
                ProductUiUtil.gone(isArrow);
                break;
        }
    }


    /**
     * Formats the current time in the default zone, then parses that text as GMT+8, which shifts
     * the instant by the difference between the zones. On a UTC device at 12:00 the text is read
     * as 12:00 GMT+8, which is 04:00 UTC, so the result is 8 h earlier; the milliseconds are
     * dropped as well.
     */
    public Long string2Date() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone
                .getTimeZone("GMT+8:00"));
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(getStringTime(System
                .currentTimeMillis()), pos);
        return strtodate.getTime();
    }

    /**
     * `SimpleDateFormat.format` treats the Long as epoch milliseconds and uses the default time
     * zone.
     */
    public String getStringTime(Long cc_time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        String re_StrTime = formatter.format(cc_time);

        return re_StrTime;
    }

    @OnClick(R.id.watch_item_frag_parent_layout)
    public void clickParentLayout() {
        if (data == null || data.getCustomData() == null) return;
        if (mContext == null) return;

        CustomData customData = data.getCustomData();

        // Only a pending follow request (type 2, status 0) goes to the fragment's `otherApply`.
        // Types 6 and 7 open the detail screen with the terminal and the JSON of the data.
        switch (customData.type) {
            case 2:
                if (customData.status == 0) {
                    if (mFragment != null)
                        mFragment.otherApply(customData);
                }
                break;
            case 7:
            case 6:
                WatchMsgInfoActivity_.intent(mContext).terminal(terminal).data(JSON.toJSONString(customData)).start();
                break;
        }

        // Unread items are marked read, and then "28" is posted with `terminal.terminalid`, so
        // `setTerminal` must have been called before such a click.
        if (customData.isread == 0) {
            ChatUtil.markRead(customData, mContext);
            EventBus.getDefault().post(new StringMessage("28", terminal.terminalid));
        }
    }


}
