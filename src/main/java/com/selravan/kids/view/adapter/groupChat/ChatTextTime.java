/*
 * Adds a timestamp to the text message holder: bindData runs the full ChatText binding first, so
 * mChatMsg holds the new message, then writes that message's formatted time into showTime.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selravan.kids.R;
import com.selravan.kids.entities.GroupChatMessage;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.view.OnAdapterItemClickListener;

public class ChatTextTime extends ChatText {
    @BindView(R.id.chat_list_text_layout_show_time)
    public TextView showTime;

    public ChatTextTime(View itemView, OnAdapterItemClickListener onClickChatListener, OnAdapterItemClickListener onClickReloadListener) {
        super(itemView, onClickChatListener, onClickReloadListener);
    }

    @Override
    public void bindData(GroupChatMessage chatMessage) {
        super.bindData(chatMessage);
        setTime();
    }

    /**
     * Returns quietly when showTime was not bound; otherwise AppUtil formats the message time
     * using the holder's context.
     */
    private void setTime() {
        if (showTime == null) {
            return;
        }
        showTime.setText(AppUtil.getChatTime(mContext, mChatMsg.getTime()));
    }
}
