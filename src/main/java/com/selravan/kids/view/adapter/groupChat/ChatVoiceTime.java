/*
 * Extends the voice message row with a timestamp label that is filled in after the base class has
 * bound the message.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selravan.kids.R;
import com.selravan.kids.entities.GroupChatMessage;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.view.OnAdapterItemClickListener;

public class ChatVoiceTime extends ChatVoice {
    /**
     * 显示时间
     */
    @BindView(R.id.chat_list_voice_layout_show_time)
    public TextView showTime;

    /**
     * 构造函数
     *
     * @param itemView 根视图
     */
    public ChatVoiceTime(View itemView, OnAdapterItemClickListener onClickChatListener,OnAdapterItemClickListener onClickReloadListener) {
        super(itemView,onClickChatListener,onClickReloadListener);
    }

    /**
     * 设置数据
     *
     * @param msg 实体
     */
    @Override
    public void bindData(GroupChatMessage msg) {
        super.bindData(msg);
        // Must run after super.bindData, which sets the mChatMsg that setTime reads.
        setTime();
    }

    /**
     * 设置时间
     */
    private void setTime() {
        // showTime is null after the bindings are cleared, and the label is then skipped.
        if (null != showTime) {
            showTime.setText(AppUtil.getChatTime(mContext, mChatMsg.getTime()));
        }
    }
}
