/*
 * Binds chat messages to one row layout arranged at bind time: the head image goes first for
 * received messages and last for sent ones, the bubble and gravity follow the side, and type 3
 * shows a picture in place of the voice icon and duration. Each bind also sets the status text and
 * unread dot and attaches click and long-click handlers. The handler argument is not kept.
 */
package com.selravan.kids.view.adapter.chatInfo;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.AbstractorMessage;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.config.ImageUriFactory;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.UiUtil;

import java.util.List;

/**
 * The chat with a watch: voice and picture rows, received on the left and sent on the right, each
 * with its time, its state (sending, failed) and an unread mark on received voice.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.Holder> {
    public interface OnItemClickVoiceListener {
        void onItemClick(View v, int position, ChatMsg chatMsg);
    }

    public interface OnItemClickLongListener {
        boolean onItemLongClick(View v, int position, ChatMsg chatMsg);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final LinearLayout row;
        final ImageView head;
        final View bubble;
        final ImageView voice;
        final ImageView picture;
        final TextView duration;
        final TextView state;
        final View unread;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.chat_item_time);
            row = itemView.findViewById(R.id.chat_item_row);
            head = itemView.findViewById(R.id.chat_item_head);
            bubble = itemView.findViewById(R.id.chat_item_bubble);
            voice = itemView.findViewById(R.id.chat_item_voice);
            picture = itemView.findViewById(R.id.chat_item_picture);
            duration = itemView.findViewById(R.id.chat_item_duration);
            state = itemView.findViewById(R.id.chat_item_state);
            unread = itemView.findViewById(R.id.chat_item_unread);
        }
    }

    private final MvpBaseActivity context;
    /**
     * Every element must be a ChatMsg, since onBindViewHolder casts it; the list is the caller's,
     * who must notify the adapter of changes.
     */
    private final List<AbstractorMessage> messages;
    private OnItemClickVoiceListener voiceListener;
    private OnItemClickLongListener longListener;

    public ChatListAdapter(MvpBaseActivity context, List<AbstractorMessage> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
    }

    public void setOnItemClickVoiceListener(OnItemClickVoiceListener listener) {
        this.voiceListener = listener;
    }

    public void setOnItemClickLongListener(OnItemClickLongListener listener) {
        this.longListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.chat_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatMsg msg = (ChatMsg) messages.get(position);
        // Type 3 marks a picture; every other type is drawn as voice.
        boolean picture = msg.type == 3;
        holder.time.setText(AppUtil.getChatTime(context, msg.time));
        holder.row.setGravity(msg.isReceived ? Gravity.START : Gravity.END);
        // Holders are recycled between received and sent rows, so the head is moved each bind:
        // index 0 makes it the first child, getChildCount the last.
        holder.row.removeView(holder.head);
        holder.row.addView(holder.head, msg.isReceived ? 0 : holder.row.getChildCount());
        UiUtil.setWatchImage(holder.head, msg.headUri);
        holder.bubble.setBackgroundResource(msg.isReceived ? R.drawable.chatfrom_bg_left_new : R.drawable.chatfrom_bg_right_new);
        holder.voice.setVisibility(picture ? View.GONE : View.VISIBLE);
        holder.duration.setVisibility(picture ? View.GONE : View.VISIBLE);
        holder.picture.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            // A picture is loaded from its local file only when status is 2; otherwise null is
            // passed.
            UiUtil.setWatchImage(holder.picture, msg.status == 2 ? ImageUriFactory.getFileUri(msg.content) : null);
        } else {
            holder.voice.setImageResource(msg.isReceived ? R.drawable.voice_play_left : R.drawable.voice_play_right);
            Drawable drawable = holder.voice.getDrawable();
            // A playing message runs the frame animation; a stopped one is replaced by the _3
            // still frame for its side.
            if (drawable instanceof AnimationDrawable) {
                if (msg.isPlay) {
                    ((AnimationDrawable) drawable).start();
                } else {
                    ((AnimationDrawable) drawable).stop();
                    holder.voice.setImageResource(msg.isReceived ? R.drawable.voice_play_left_3 : R.drawable.voice_play_right_3);
                }
            }
            // Shows the duration followed by a double quote, so 7 is shown as 7 and a double
            // quote.
            holder.duration.setText(msg.duration + "\"");
        }
        // Status 0 shows sending, 1 failed, and any other value, such as 2, no text.
        holder.state.setText(msg.status == 0 ? context.getString(R.string.chat_state_sending)
                : msg.status == 1 ? context.getString(R.string.chat_state_failed) : "");
        // The dot shows only for received voice messages with isread 0.
        holder.unread.setVisibility(msg.isReceived && msg.isread == 0 && !picture ? View.VISIBLE : View.GONE);
        holder.bubble.setOnClickListener(v -> {
            if (voiceListener != null) {
                // getAdapterPosition is the row's position at tap time and can be NO_POSITION (-1)
                // during a layout change; msg is the message from bind time.
                voiceListener.onItemClick(v, holder.getAdapterPosition(), msg);
            }
        });
        // With no long listener the press returns false and is not consumed.
        holder.bubble.setOnLongClickListener(v -> longListener != null && longListener.onItemLongClick(v, holder.getAdapterPosition(), msg));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
